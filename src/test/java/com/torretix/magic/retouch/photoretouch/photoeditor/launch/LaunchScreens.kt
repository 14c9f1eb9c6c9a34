package com.torretix.magic.retouch.photoretouch.photoeditor.launch

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Lets the main looper run the app's own timers, a tenth of a second at a time. */
fun idle(millis: Long) {
    repeat((millis / 100).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
}

/** The texts a user sees on the screen. */
fun Activity.shownTexts(): List<String> = window.decorView.shownTexts()

private fun View.shownTexts(): List<String> = when {
    !isShown -> emptyList()
    this is TextView -> listOf(text.toString())
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).shownTexts() }
    else -> emptyList()
}

/** The click guard keeps the time of the last click; a user waits longer than it between taps. */
fun waitForNextTap() {
    com.facebook.applinks.LastClick.time = 0L
}
