// Stand-in for Google Mobile Ads' NativeAd: never created, since no ad ever loads.
package com.google.android.gms.ads.nativead

abstract class NativeAd
