// Stand-in for Audience Network's native-ad media holder under its R8 name (the listener told when
// its video completes); com.facebook.ads is not served.
package ads

class AdHolder(@JvmField var completeListener: CompleteListener? = null) {
    fun interface CompleteListener {
        fun onComplete()
    }
}
