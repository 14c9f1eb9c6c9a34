/*
 * Captures Map<String, String> as a Gson TypeToken so the generic type is kept for parsing.
 */
package com.torretix.magic.retouch.photoretouch.photoeditor.service

import com.google.gson.reflect.TypeToken

class ApiConfigMapType : TypeToken<Map<String, String>>()
