// Stand-in for the ad SDK's ad request: the ad service is not rebuilt here. A request carries
// nothing; its Builder only builds one.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
