/*
 * Times each HTTP exchange and logs a select_content analytics event with a duration bucket and
 * the shortened URL plus milliseconds, then returns the response unchanged.
 */
package app.network

import android.os.Bundle
import app.AppInitializer
import com.google.firebase.analytics.FirebaseAnalytics
import okhttp3.Interceptor
import okhttp3.Response

class LoggingInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val startedAt = System.currentTimeMillis()
        val request = chain.request()
        // Timed around proceed, so it covers the downstream chain up to the response headers but
        // not the body download.
        val response = chain.proceed(request)
        val elapsedMs = System.currentTimeMillis() - startedAt
        val path = request.url.toString()
        val analytics = FirebaseAnalytics.getInstance(AppInitializer.getContext())

        // Upper bounds are exclusive: 999 ms gives 1, 1000 gives 2, 4999 gives 4, and 10000 or
        // more gives 6.
        val bucket = when {
            elapsedMs < 1_000L -> "1"
            elapsedMs < 2_000L -> "2"
            elapsedMs < 3_000L -> "3"
            elapsedMs < 5_000L -> "4"
            elapsedMs < 10_000L -> "5"
            else -> "6"
        }

        analytics.logEvent(
            params = Bundle().apply {
                putString("content_type", bucket)
                putString(
                    "item_id",
                    "${path.replace("https://api.backend.example/remove-object/api/", "")} -> $elapsedMs ms",
                )
            },
            name = "select_content",
        )

        return response
    }
}
