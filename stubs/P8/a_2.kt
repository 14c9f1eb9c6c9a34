// Stand-in for kotlinx.coroutines' AbortFlowException (R8 name a_2; internal to the library): ends a flow's
// collection early.
package P8

import java.util.concurrent.CancellationException

class a_2(@JvmField val owner: Any) : CancellationException("Flow was aborted, no more elements needed")
