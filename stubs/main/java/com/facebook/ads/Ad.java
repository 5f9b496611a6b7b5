package com.facebook.ads;

/**
 * Stand-in (stubs/) for Facebook Audience Network's ad: ad services are not rebuilt here, and no ad
 * is served.
 */
public interface Ad {
    void destroy();
}
