// Stand-in for the Google Mobile Ads SDK (AdMob, not served here): it never fills.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();
}
