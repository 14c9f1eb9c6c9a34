package com.torretix.magic.retouch.photoretouch.photoeditor.service

import X3.i0_2

import Z5.b_2

import android.util.Log

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.n_2

class MyFirebaseMessagingService : FirebaseMessagingService() {
    override fun onNewToken(token: String) {
        // The token is only logged, never stored or sent.
        Log.d("SERVICE", "Refreshed token: $token")
    }

    override fun onMessageReceived(remoteMessage: n_2) {
        Log.d("SERVICE", "From: " + remoteMessage.b.getString("from"))

        // Check if message contains a data payload.
        if (remoteMessage.k().isNotEmpty()) {
            Log.d("SERVICE", "Message data payload: " + remoteMessage.k())
        }

        // Check if message contains a notification payload.
        if (remoteMessage.d == null) {
            // The notification is built from the bundle only when b_2.H accepts it, then kept in d
            // for reuse.
            val bundle = remoteMessage.b
            if (b_2.H(bundle)) {
                remoteMessage.d = i0_2(b_2(bundle))
            }
        }
        remoteMessage.d?.let {
            Log.d("SERVICE", "Message Notification Body: " + it.c)
        }

        remoteMessage.k().containsKey("af-uinstall-tracking")
    }

}
