package com.torretix.magic.retouch.photoretouch.photoeditor.widget.switchanim

import android.graphics.Typeface

/** Typefaces made from assets, one per path. */
object Typefaces {
    val cache = HashMap<String, Typeface>()
}
