package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in (stubs/) for Facebook Audience Network's banner: a plain empty view; no ad is served.
 */
public class AdView extends View implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }

    @Override
    public void destroy() {
    }
}
