// Stand-in for Google Mobile Ads' InterstitialAd (not the real SDK): no ad service here, so an ad
// never loads and show() has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {

    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
        Log.i("InterstitialAd", "no ad service: ad " + adUnitId + " not loaded");
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
