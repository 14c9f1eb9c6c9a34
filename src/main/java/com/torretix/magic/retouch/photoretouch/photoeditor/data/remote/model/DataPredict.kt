/*
 * One detection: bounding box, confidence text, class name, and mutable status.
 */
package com.torretix.magic.retouch.photoretouch.photoeditor.data.remote.model

data class DataPredict(
    val bbox: List<Float>,
    val conf: String,
    val class_name: String,
    var status: Boolean=false
)
