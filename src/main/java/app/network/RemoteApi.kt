/*
 * Declares the Retrofit endpoints. Four POSTs send JSON request models to paths relative to the
 * base URL; three return the raw ResponseBody and one a parsed PredictResponse. fetchUrl issues a
 * GET to the URL it is given.
 */
package app.network

import com.torretix.magic.retouch.photoretouch.photoeditor.data.remote.model.PredictRequest
import com.torretix.magic.retouch.photoretouch.photoeditor.data.remote.model.PredictResponse
import com.torretix.magic.retouch.photoretouch.photoeditor.data.remote.model.RemoveAutoRequest
import com.torretix.magic.retouch.photoretouch.photoeditor.data.remote.model.RemoveBackgroundRequest
import com.torretix.magic.retouch.photoretouch.photoeditor.data.remote.model.RemoveManualRequest
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface RemoteApi {
    @POST("predict")
    fun removeManual(@Body body: RemoveManualRequest): Call<ResponseBody>

    @POST("predict/box")
    fun removeAuto(@Body body: RemoveAutoRequest): Call<ResponseBody>

    @POST("rembg/predict/image")
    fun removeBackground(@Body body: RemoveBackgroundRequest): Call<ResponseBody>

    @POST("obj/predict")
    fun predictObject(@Body body: PredictRequest): Call<PredictResponse>

    /**
     * Call<Void> yields only the status and headers, and the URL argument replaces the
     * base-relative path.
     */
    @GET
    fun fetchUrl(@Url url: String): Call<Void>
}
