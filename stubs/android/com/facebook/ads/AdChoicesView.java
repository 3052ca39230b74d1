/*
 * Stand-in for the ad service's SDK (com.facebook.ads), an ad service that is not rebuilt here:
 * the small "AdChoices" mark of an ad.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdChoicesView extends TextView {

    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
        setText("AdChoices");
        setTextSize(10);
    }
}
