// Stand-in for Firebase Messaging's RemoteMessage: reads a message from its Bundle as the real one does.
package com.google.firebase.messaging

import android.os.Bundle

class RemoteMessage(private val bundle: Bundle) {
    val from: String? get() = bundle.getString("from")

    val to: String? get() = bundle.getString("google.to")

    val messageId: String? get() = bundle.getString("google.message_id") ?: bundle.getString("message_id")

    val data: Map<String, String>
        get() = bundle.keySet()
            .filter { !it.startsWith("google.") && !it.startsWith("gcm.") && it !in setOf("from", "message_type", "collapse_key") }
            .mapNotNull { key -> bundle.getString(key)?.let { key to it } }
            .toMap()

    val notification: Notification?
        get() = if (param("e") == "1" || param("icon") != null) Notification(param("title"), param("body")) else null

    private fun param(name: String): String? = bundle.getString("gcm.n.$name") ?: bundle.getString("gcm.notification.$name")

    class Notification(val title: String?, val body: String?)

    /**
     * Unlike Firebase Messaging, whose builder throws IllegalArgumentException for an empty
     * recipient, this builder takes any to value.
     */
    class Builder(to: String) {
        private val bundle = Bundle().apply { putString("google.to", to) }

        fun setMessageId(messageId: String): Builder {
            bundle.putString("google.message_id", messageId)
            return this
        }

        fun addData(key: String, value: String?): Builder {
            bundle.putString(key, value)
            return this
        }

        fun build() = RemoteMessage(Bundle(bundle))
    }
}
