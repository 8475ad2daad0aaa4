// Stand-in for the AppLovin MAX SDK (not served here): it never fills.
package com.applovin.mediation;

public final class MaxAdFormat {
    public static final MaxAdFormat MREC = new MaxAdFormat();
}
