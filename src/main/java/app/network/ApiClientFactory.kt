package app.network

import V8.B_2
import V8.C_2
import W8.b_2
import java.util.concurrent.TimeUnit
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object ApiClientFactory {
    @JvmStatic
    fun createApi(baseUrl: String): RemoteApi =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(createHttpClient())
            .build()
            .create(RemoteApi::class.java)

    @JvmStatic
    fun createHttpClient(): C_2 {
        val unit = TimeUnit.SECONDS
        val builder = B_2().apply {
            f = false
            // Every request made through this client is timed and reported by LoggingInterceptor.
            c.add(LoggingInterceptor())
            s = b_2.b(unit)
            t = b_2.b(unit)
            r = b_2.b(unit)
        }
        // Each call builds a new client with its own interceptor instance.
        return C_2(builder)
    }
}
