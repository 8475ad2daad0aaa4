// Stand-in for the Google native-ads templates' TemplateView (not served here): an empty frame that
// would show a NativeAd, which the AdMob stand-in never delivers.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

public class TemplateView extends FrameLayout {

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(NativeTemplateStyle styles) {
        setBackground(styles.getMainBackgroundColor());
    }

    /**
     * Does nothing; the library fills the template's views from the ad.
     */
    public void setNativeAd(NativeAd nativeAd) {
    }
}
