/*
 * Single-method interface, so callers can pass a lambda as the continuation.
 */
package app.ads;

/**
 * Runs the caller's next step once the ad flow ends: an interstitial or rewarded ad closed, or no
 * ad was shown at all.
 */
public interface AdCallback {
    void onComplete();
}
