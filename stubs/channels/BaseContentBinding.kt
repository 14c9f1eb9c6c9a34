// Stand-in for kotlinx.coroutines' BufferedChannel internals (BufferedChannelKt constants, BufferedChannel,
// WaiterEB, ChannelResult.Failed): Kotlin-internal in the served kotlinx-coroutines, so not callable here.
package channels

object BaseContentBinding {
    const val segmentSize = 32
    @JvmField val bufferedState = Any()
    @JvmField val pendingResume = Any()
    @JvmField val pendingExpand = Any()
    @JvmField val doneState = Any()
    @JvmField val interruptedSend = Any()
    @JvmField val interruptedReceive = Any()
    @JvmField val channelClosed = Any()
}

open class Channel(@JvmField val onUndelivered: ((Any?) -> Unit)?) {
    open fun onSlotCancelled(globalIndex: Long) {}
}

class WrappedWaiter(@JvmField val waiter: coroutines.Waiter)

open class Failure
