/*
 * Holds one fixed-size block of channel slots, each made of an element cell and a state cell in
 * the shared slots array, and cleans up when a coroutine waiting on a slot is cancelled.
 * onCancellation reads the state with getSlotState and moves a waiting slot to an interrupted
 * marker through casSlot. It then clears the element with setStateLazy and, for senders, passes
 * the lost element to the channel's onUndelivered handler. onSlotClosed reports receiver
 * cancellations to the owning channel as a global slot index.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package channels

import app.coroutine.SlotElement
import concurrent.ElementCallbacks
import concurrent.SlotSegment
import kotlinx.coroutines.handleCoroutineException
import coroutines.Waiter

import java.util.concurrent.atomic.AtomicReferenceArray

import kotlin.coroutines.CoroutineContext

class ChannelSegment(
    id: Long,
    prev: ChannelSegment?,
    @JvmField val pool: Channel?,
    pointers: Int
) : SlotSegment(
    id,
    prev,
    pointers
) {
    // Each slot takes two cells: the element at i * 2 and its state at i * 2 + 1.
    @JvmField
    val slots = AtomicReferenceArray<Any?>(BaseContentBinding.segmentSize * 2)
    /**
     * Slot count per segment; slots holds twice this many cells.
     */
    override val size: Int get() = BaseContentBinding.segmentSize
    /**
     * Loops until it can act on the slot state. A waiter is replaced by the matching interrupted
     * marker through CAS, retrying if another thread changed it first, while an already
     * interrupted slot only has its element dropped. pendingResume and pendingExpand make the loop
     * spin until the state moves on, and done, buffered and closed states need no cleanup. An
     * exception thrown by onUndelivered is reported to the context's handler.
     */
    override fun onCancellation(i: Int, context: CoroutineContext) {
        var i = i
        // Indices in the upper half of the range stand for the sending side.
        val isSender = i >= BaseContentBinding.segmentSize
        if (isSender) {
            // For example, with a segment size of 32, index 37 means the sender side of slot 5.
            i -= BaseContentBinding.segmentSize
        }
        // The element is read once, before the loop, because the paths that handle it clear its
        // cell.
        val element = slots.get(i * 2)
        while (true) {
            val state = getSlotState(i)
            val channel = pool
            if (!(state is Waiter) && state !is WrappedWaiter) {
                if (state === BaseContentBinding.interruptedSend || state === BaseContentBinding.interruptedReceive) {
                    setStateLazy(i, null)
                    if (isSender) {
                        val onUndelivered = channel!!.onUndelivered
                        if (onUndelivered != null) {
                            val exception = ElementCallbacks.callCatching(onUndelivered, element, null)
                            if (exception != null) {
                                handleCoroutineException(context, exception)
                            }
                        }
                    }
                    return
                } else if (state === BaseContentBinding.pendingResume || state === BaseContentBinding.pendingExpand) {
                } else if (state === BaseContentBinding.doneState || state === BaseContentBinding.bufferedState) {
                    return
                } else if (state === BaseContentBinding.channelClosed) {
                    return
                } else error("unexpected state: $state")
            } else if (casSlot(state, i, if (isSender) BaseContentBinding.interruptedSend else BaseContentBinding.interruptedReceive)) {
                setStateLazy(i, null)
                // The channel is told only for a receiver, since notifyChannel is !isSender;
                // onSlotCleaned runs either way.
                onSlotClosed(i, !isSender)
                if (isSender) {
                    val onUndelivered = channel!!.onUndelivered
                    if (onUndelivered != null) {
                        val exception = ElementCallbacks.callCatching(onUndelivered, element, null)
                        if (exception != null) {
                            handleCoroutineException(context, exception)
                        }
                    }
                }
                return
            }
        }
    }

    /**
     * Writes the element cell i * 2, not the state cell, using lazySet, an ordered write without a
     * full fence.
     */
    fun setStateLazy(i: Int, obj: SlotElement?) = slots.lazySet(i * 2, obj)
    fun getSlotState(i: Int): Any? = slots.get(i * 2 + 1)
    fun setSlotState(i: Int, obj: Any?) = slots.set(i * 2 + 1, obj)
    /**
     * Retries only while the cell still holds expected. false means another value was present,
     * such as one installed by a racing thread.
     */
    fun casSlot(expected: Any?, i: Int, update: Any?): Boolean {
        val atomicReferenceArray = slots
        val i1 = i * 2 + 1
        var current: Any?
        do {
            if (!atomicReferenceArray.compareAndSet(i1, expected, update)) current =
                atomicReferenceArray.get(i1) else return true
        } while (current === expected)
        return false
    }

    /**
     * The global index is id * segmentSize + i. With a size of 32, slot 5 of segment 3 is 3 * 32 +
     * 5 = 101.
     */
    fun onSlotClosed(i: Int, notifyChannel: Boolean) {
        if (notifyChannel) pool!!.onSlotCancelled(id * BaseContentBinding.segmentSize.toLong() + i)
        onSlotCleaned()
    }
}
