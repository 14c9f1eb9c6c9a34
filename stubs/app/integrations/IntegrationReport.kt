// Stand-in for the Facebook SDK's InstrumentData as sent in a report batch: its file name.
package app.integrations

class IntegrationReport(@JvmField val name: String)
