// Stand-in for Play Billing's ProxyBillingActivityV2 (its result receiver under the R8 name x);
// Play Billing is not served.
package com.android.billingclient.api

import android.app.Activity
import android.os.ResultReceiver

class ProxyBillingActivityV2 : Activity() {
    @JvmField var x: ResultReceiver? = null
}
