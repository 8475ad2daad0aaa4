// Stand-in for the Meta Audience Network SDK (not served here): it never fills.
package com.facebook.ads;

public abstract class NativeAdBase {
    public enum MediaCacheFlag {
        ALL
    }
}
