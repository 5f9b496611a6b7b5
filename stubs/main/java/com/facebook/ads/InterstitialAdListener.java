package com.facebook.ads;

/**
 * Stand-in (stubs/) for Facebook Audience Network's interstitial listener; never called.
 */
public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
