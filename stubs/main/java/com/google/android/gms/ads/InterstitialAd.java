package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in (stubs/) for AdMob's interstitial: no ad is served, so a load never completes and show
 * does nothing.
 */
public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoading() {
        return false;
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
