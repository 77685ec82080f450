/*
 * Stand-in for Google Mobile Ads' banner view (an ad service, not rebuilt here): a plain solid
 * banner, so the layouts show where the ad stands.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xFF, 0xD5, 0x4F));
    }

    public void loadAd(AdRequest request) {
        // Fetches nothing, unlike the library.
        Log.i("AdView", "banner loaded");
    }
}
