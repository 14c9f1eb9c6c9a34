// Stand-in for Google Mobile Ads' AdMobAdapter (play-services-ads is not served): only its class name keys
// the network extras.
package com.google.ads.mediation.admob

class AdMobAdapter
