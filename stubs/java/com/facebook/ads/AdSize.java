// Stand-in for the Meta Audience Network SDK (not served here): it never fills.
package com.facebook.ads;

public final class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
