// Stand-in for the ad SDK's banner view: the ad service is not rebuilt here. It is a plain,
// empty View that layouts can hold; loading, pausing, resuming and destroying do nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
