// Stand-in for a library holder an R8 Provider builds anew on each get.
package holders

class ValueHolder(@JvmField var value: Int)
