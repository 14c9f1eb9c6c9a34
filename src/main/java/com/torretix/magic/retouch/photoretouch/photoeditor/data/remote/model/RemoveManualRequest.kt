/*
 * Request payload that pairs an image string with a mask string.
 */
package com.torretix.magic.retouch.photoretouch.photoeditor.data.remote.model

data class RemoveManualRequest(
    val image: String,
    val mask: String,
)
