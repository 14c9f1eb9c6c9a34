// Stand-ins for Google Mobile Ads' binder proxy base (AdServiceProxy) and its receiver-registration
// helper (ReceiverCompat).
package support

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.os.Parcel

interface AdServiceProxy {
    fun obtainParcel(): Parcel

    fun transact(parcel: Parcel, code: Int)
}

object ReceiverCompat {
    @JvmStatic
    fun registerReceiver(context: Context, receiver: BroadcastReceiver, filter: IntentFilter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
    }
}
