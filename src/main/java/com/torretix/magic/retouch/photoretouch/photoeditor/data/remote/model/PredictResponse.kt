/*
 * Response payload: an error code, an optional message and a list of detections.
 */
package com.torretix.magic.retouch.photoretouch.photoeditor.data.remote.model

data class PredictResponse(
    val error_code: String,
    val message: String?,
    val data: List<DataPredict>,
)
