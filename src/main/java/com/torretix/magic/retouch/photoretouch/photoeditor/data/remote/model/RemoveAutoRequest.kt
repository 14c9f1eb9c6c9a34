/*
 * Request payload that pairs an image string with a list of float boxes.
 */
package com.torretix.magic.retouch.photoretouch.photoeditor.data.remote.model

data class RemoveAutoRequest(
    val image: String,
    val boxes: List<List<Float>>,
)
