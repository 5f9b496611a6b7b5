package com.google.android.gms.ads;

/**
 * Stand-in (stubs/) for AdMob's ad request: ad services are not rebuilt here, and no ad is served.
 */
public class AdRequest {
    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
