package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in (stubs/) for Facebook Audience Network's ad choices view: a plain empty view.
 */
public class AdChoicesView extends View {
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
