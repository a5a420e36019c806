// Stand-in for the ad SDK's entry point: the ad service is not rebuilt here, so initialising it
// does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
    }
}
