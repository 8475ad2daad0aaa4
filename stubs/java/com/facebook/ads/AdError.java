// Stand-in for the Meta Audience Network SDK (not served here): it never fills.
package com.facebook.ads;

public class AdError {
    private final String errorMessage;

    /**
     * Drops errorCode, which the SDK keeps.
     */
    public AdError(int errorCode, String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
