/*
 * Cannot be instantiated; it only groups CaptionEntry, an immutable pairing of one cue with the
 * integer used to order it among the others.
 */
package app.player.decoder;

import text.TextCue;

/**
 * Caption cues with the priority they are drawn in (SortComparator.BY_FIRST_KEY puts the highest first).
 */
public final class CaptionDecoder {
    private CaptionDecoder() {
    }

    public static final class CaptionEntry {
        public final TextCue cue;
        public final int priority;

        public CaptionEntry(TextCue cue, int priority) {
            this.cue = cue;
            this.priority = priority;
        }
    }
}
