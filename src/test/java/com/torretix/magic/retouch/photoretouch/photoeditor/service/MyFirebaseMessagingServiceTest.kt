/*
 * Checks the exact lines, in order, that MyFirebaseMessagingService logs under tag SERVICE for a
 * new token and two incoming messages. ShadowLog is cleared in between, so the second list holds
 * only the second message's lines.
 */
package com.torretix.magic.retouch.photoretouch.photoeditor.service

import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MyFirebaseMessagingServiceTest {
    private fun serviceLog() = ShadowLog.getLogsForTag("SERVICE").map { it.msg }

    @Test
    fun logsSenderPayloadAndNotificationBody() {
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        service.onNewToken("token-1")
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("from", "sender-42")
            putString("offer", "new-filters")
            // Setting gcm.n.e to 1 marks the bundle as a notification message, so
            // getNotification() carries the gcm.n.body text. from and gcm.* keys are left out of
            // the data map, leaving only offer.
            putString("gcm.n.e", "1")
            putString("gcm.n.body", "Try the new filters")
        }))
        assertEquals(
            listOf(
                "Refreshed token: token-1",
                "From: sender-42",
                "Message data payload: {offer=new-filters}",
                "Message Notification Body: Try the new filters",
            ),
            serviceLog(),
        )

        ShadowLog.clear()
        // The builder's argument is the recipient, not the sender, so getFrom() is null; with no
        // notification keys no body line is logged.
        service.onMessageReceived(
            RemoteMessage.Builder("app@fcm.example").setMessageId("m-2").addData("offer", "spring").build()
        )
        assertEquals(listOf("From: null", "Message data payload: {offer=spring}"), serviceLog())
    }
}
