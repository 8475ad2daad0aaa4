// Stand-in for the Meta Audience Network SDK (not served here): it never fills.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

/** A scroll of native ads that stays empty. */
public class NativeAdScrollView extends LinearLayout {
    public NativeAdScrollView(Context context, NativeAdsManager manager, NativeAdView.Type type) {
        super(context);
    }
}
