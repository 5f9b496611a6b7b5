package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

/**
 * Stand-in (stubs/) for Facebook Audience Network's native ad: no ad is served, so a load never
 * completes and the listener is never called.
 */
public class NativeAd implements Ad {
    public enum MediaCacheFlag {
        ALL
    }

    public NativeAd(Context context, String placementId) {
    }

    public static void downloadAndDisplayImage(String imageUrl, ImageView imageView) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(MediaCacheFlag mediaCacheFlag) {
    }

    public String getAdTitle() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public String getAdBody() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getAdIcon() {
        return null;
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
    }

    public void unregisterView() {
    }

    @Override
    public void destroy() {
    }
}
