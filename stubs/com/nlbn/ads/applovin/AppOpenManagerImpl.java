// Stand-in for the ads SDK's AppLovin app-open manager (not served): its loading dialog (f) and app-open ad
// (g).
package com.nlbn.ads.applovin;

import android.app.Dialog;

import com.applovin.mediation.ads.MaxAppOpenAd;

public class AppOpenManagerImpl {
    public Dialog f;
    public MaxAppOpenAd g;
}
