// Stand-in for ExoPlayer's SpannedToHtmlConverter (exoplayer-ui, not served here): only its span record,
// which the app's SortComparator orders.
package com.google.android.exoplayer2.ui;

public final class SpannedToHtmlConverter {
    private SpannedToHtmlConverter() {
    }

    /**
     * Public here; in ExoPlayer this record is private to the converter.
     */
    public static final class SpanInfo {
        public final int start;
        public final int end;
        public final String openingTag;
        public final String closingTag;

        public SpanInfo(int start, int end, String openingTag, String closingTag) {
            this.start = start;
            this.end = end;
            this.openingTag = openingTag;
            this.closingTag = closingTag;
        }
    }
}
