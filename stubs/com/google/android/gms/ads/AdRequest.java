/*
 * Stand-in for the ad service's request (com.google.android.gms.ads is not served here); it
 * carries nothing, as the stand-in AdView loads no ad.
 */
package com.google.android.gms.ads;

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
