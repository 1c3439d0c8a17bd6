// Stand-in for com.google.android.gms.ads.AdView (the Google Mobile Ads SDK is not served and an
// ads service is not rebuilt here): an empty banner area that takes load requests and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
