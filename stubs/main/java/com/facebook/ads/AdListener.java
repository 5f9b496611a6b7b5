package com.facebook.ads;

/**
 * Stand-in (stubs/) for Facebook Audience Network's ad listener; no ad is served, so it is never
 * called.
 */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
