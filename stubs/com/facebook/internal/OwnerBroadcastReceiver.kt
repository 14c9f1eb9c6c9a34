// Stand-in for an R8 broadcast receiver class of the ads SDK's screen-state registry: it receives the
// screen on/off broadcasts for its owner and does nothing with them.
package com.facebook.internal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class OwnerBroadcastReceiver(@JvmField val owner: Any?, @JvmField val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {}
}
