/*
 * Builds RemoteApi implementations over Retrofit with Gson bodies and RxJava2 adapters. Each
 * createApi call makes a fresh OkHttp client carrying the logging interceptor and 60-second
 * connect, read and write timeouts.
 */
package app.network

import android.os.Handler
import android.os.Looper
import okhttp3.OkHttpClient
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
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .client(createHttpClient())
            .build()
            .create(RemoteApi::class.java)

    @JvmStatic
    fun createHttpClient(): OkHttpClient {
        val unit = TimeUnit.SECONDS
        val builder = OkHttpClient.Builder().apply {
            retryOnConnectionFailure(false)
            addInterceptor(LoggingInterceptor())
            connectTimeout(60, unit)
            readTimeout(60, unit)
            writeTimeout(60, unit)
        }
        return builder.build()
    }
}
