// Stand-in for Firebase's ComponentMonitor wrapper factory: builds the component under a trace
// name (R8 lambda class, kind 0).
package tracing

import registry.ComponentSpec

class NamedFactory(@JvmField val name: String, @JvmField val kind: Int, @JvmField val component: ComponentSpec)
