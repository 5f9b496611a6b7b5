package com.facebook.ads;

/**
 * Stand-in (stubs/) for Facebook Audience Network's ad error; no ad is served, so none is reported.
 */
public class AdError {
    public String getErrorMessage() {
        return null;
    }
}
