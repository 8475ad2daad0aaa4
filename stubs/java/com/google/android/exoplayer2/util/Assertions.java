// Stand-in for ExoPlayer's Assertions (com.google.android.exoplayer:exoplayer-core, not served here).
package com.google.android.exoplayer2.util;

public final class Assertions {
    private Assertions() {
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
