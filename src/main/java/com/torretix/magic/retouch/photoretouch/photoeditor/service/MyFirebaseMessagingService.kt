/*
 * Receives Firebase Cloud Messaging callbacks and only logs them under the SERVICE tag. onNewToken
 * logs the refreshed token, and onMessageReceived logs the sender, any data payload and any
 * notification body.
 */
package com.torretix.magic.retouch.photoretouch.photoeditor.service

import android.util.Log

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService : FirebaseMessagingService() {
    override fun onNewToken(token: String) {
        Log.d("SERVICE", "Refreshed token: $token")
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d("SERVICE", "From: " + remoteMessage.from)

        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            Log.d("SERVICE", "Message data payload: " + remoteMessage.data)
        }

        // Check if message contains a notification payload.
        remoteMessage.notification?.let {
            // Runs only when a notification payload is present. A null body is logged as "null".
            Log.d("SERVICE", "Message Notification Body: " + it.body)
        }

        remoteMessage.data.containsKey("af-uinstall-tracking")
    }

}
