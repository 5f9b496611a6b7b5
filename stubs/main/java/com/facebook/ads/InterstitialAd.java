package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in (stubs/) for Facebook Audience Network's interstitial: no ad is served, so a load never
 * completes and show does nothing.
 */
public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void loadAd() {
    }

    public void show() {
    }

    @Override
    public void destroy() {
    }
}
