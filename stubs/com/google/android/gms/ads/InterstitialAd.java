// Stand-in for the ads SDK, which no registry here serves: a full-screen ad that is "loaded" at
// once and, when shown, only logs under the tag "Ads". An ad is shown once per load.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        Log.i("Ads", "interstitial loaded " + adUnitId);
    }

    public void show() {
        if (loaded) {
            loaded = false;
            Log.i("Ads", "interstitial shown " + adUnitId);
        } else {
            Log.i("Ads", "interstitial not loaded " + adUnitId);
        }
    }
}
