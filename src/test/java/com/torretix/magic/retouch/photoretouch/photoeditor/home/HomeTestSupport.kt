package com.torretix.magic.retouch.photoretouch.photoeditor.home

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import app.ads.AppPreferences
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

val appContext: Context get() = RuntimeEnvironment.getApplication()

/** Lets the main looper run the app's own timers and posted work. */
fun idle(millis: Long = 300) {
    repeat((millis / 100).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
}

/** The click guard keeps the time of the last click; a user waits longer than it between taps. */
fun nextTap() {
    com.facebook.applinks.LastClick.time = -60_000L
}

fun grantPhotos() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)

fun prefs(): AppPreferences = AppPreferences.also { it.init(appContext) }.getInstance()

fun Activity.nextStarted(): Intent? = shadowOf(this).nextStartedActivity

fun assertOpens(expected: Class<*>, intent: Intent?) = assertEquals(expected.name, intent?.component?.className)
