package app.ads

import com.nlbn.ads.util.AdCallback

/**
 * Full-screen ad callbacks by kind; kind 6 is the app-open ad's, after which the screen under it
 * simply goes on.
 */
class AdsCallbacks(val kind: Int) : AdCallback()
