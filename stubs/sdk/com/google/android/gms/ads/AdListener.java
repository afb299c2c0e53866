// Stand-in for Google Mobile Ads' AdListener (not the real SDK): no ad service here, so it is never called.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
