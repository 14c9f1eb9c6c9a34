// Stand-in for the ads wrapper's full-screen ad callback: onNextAction() follows every show or load-and-show.
package com.nlbn.ads.util

open class AdCallback {
    open fun onNextAction() {}
}
