/*
 * Lets a caller wait on the one-shot latch until binding succeeds or yields a null binding, then
 * read binder; a disconnect resets neither.
 */
package app.billing

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import java.util.concurrent.CountDownLatch

class BillingServiceConnection : ServiceConnection {
    val connectedLatch = CountDownLatch(1)
    var binder: IBinder? = null

    override fun onServiceDisconnected(name: ComponentName) = Unit

    override fun onServiceConnected(name: ComponentName, serviceBinder: IBinder) {
        // Assigned before countDown so a waiter released by the latch sees it.
        binder = serviceBinder
        connectedLatch.countDown()
    }

    override fun onNullBinding(name: ComponentName) {
        connectedLatch.countDown()
    }
}
