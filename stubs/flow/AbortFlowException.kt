// Stand-in for kotlinx.coroutines' AbortFlowException (internal to the library): ends a flow's collection
// early.
package flow

import java.util.concurrent.CancellationException

class AbortFlowException(@JvmField val owner: Any) : CancellationException("Flow was aborted, no more elements needed")
