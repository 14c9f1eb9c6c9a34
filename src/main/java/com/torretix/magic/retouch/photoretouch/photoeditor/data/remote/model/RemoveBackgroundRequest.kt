/*
 * Request payload that holds only an image string.
 */
package com.torretix.magic.retouch.photoretouch.photoeditor.data.remote.model

data class RemoveBackgroundRequest(val image: String)
