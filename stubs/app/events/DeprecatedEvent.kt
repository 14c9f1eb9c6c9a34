// Stand-in for the Facebook SDK's EventDeprecator parameter filter: an event name and the
// parameter names deprecated for it.
package app.events

class DeprecatedEvent {
    var eventName: String = ""
    var deprecateParams: List<String> = emptyList()
}
