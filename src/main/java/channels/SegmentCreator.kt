/*
 * A function reference that builds the segment following p2, with id p1 and p2's pool; INSTANCE is
 * the one shared object.
 */
package channels

import kotlin.jvm.internal.FunctionReferenceImpl

class SegmentCreator(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(
    arity,
    owner,
    name,
    signature,
    flags
), Function2<Long, ChannelSegment, Any?> {
    /**
     * p2 must have a non-null pool, or !! throws; the new segment starts with 0 pointers.
     */
    override fun invoke(p1: Long, p2: ChannelSegment): ChannelSegment {
        val pool = p2.pool!!
        return ChannelSegment(p1, p2, pool, 0)
    }

    companion object {
        @JvmField
        val INSTANCE = SegmentCreator(
            2,
            BaseContentBinding::class.java,
            "createSegment",
            "createSegment(JLkotlinx/coroutines/channels/ChannelSegment;)Lkotlinx/coroutines/channels/ChannelSegment;",
            1
        )
    }
}
