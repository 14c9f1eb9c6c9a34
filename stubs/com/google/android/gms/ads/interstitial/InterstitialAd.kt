// Stand-in for Google Mobile Ads' InterstitialAd: never created, since no ad ever loads.
package com.google.android.gms.ads.interstitial

abstract class InterstitialAd
