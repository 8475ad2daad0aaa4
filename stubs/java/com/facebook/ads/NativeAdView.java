// Stand-in for the Meta Audience Network SDK (not served here): it never fills.
package com.facebook.ads;

public class NativeAdView {
    public enum Type {
        HEIGHT_300
    }
}
