package app.network

import V8.L_2
import V8.w_2
import a9.f_2
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import core.AppInitializer

class LoggingInterceptor : w_2 {

    override fun a(chain: f_2): L_2 {
        val startedAt = System.currentTimeMillis()
        val request = chain.e
        // If the chain throws, nothing is reported and the exception propagates.
        val response = chain.b(request)
        val elapsedMs = System.currentTimeMillis() - startedAt
        val path = request.a.i
        val analytics = FirebaseAnalytics.getInstance(AppInitializer.appContext())

        // Upper bounds are exclusive: 999 ms gives "1", 2500 ms gives "3", 10000 ms gives "6".
        val bucket = when {
            elapsedMs < 1_000L -> "1"
            elapsedMs < 2_000L -> "2"
            elapsedMs < 3_000L -> "3"
            elapsedMs < 5_000L -> "4"
            elapsedMs < 10_000L -> "5"
            else -> "6"
        }

        analytics.a(
            Bundle().apply {
                putString("content_type", bucket)
                // A URL without that prefix is logged whole, e.g. "predict/box -> 812 ms"
                // otherwise.
                putString(
                    "item_id",
                    "${path.replace("https://api.backend.example/remove-object/api/", "")} -> $elapsedMs ms",
                )
            },
            "select_content",
        )

        return response
    }
}
