/*
 * Carries a sample's time and its bit flags. clear resets both so the buffer can be reused.
 */
package text;

/**
 * Input to a cue decoder: its time and flags.
 */
public class CueInputBuffer {
    public static final int FLAG_END_OF_STREAM = 4;
    /**
     * This is the sign bit, so setting this flag makes flags negative.
     */
    public static final int FLAG_DECODE_ONLY = 0x80000000;

    public long timeUs;
    public int flags;

    public final boolean isEndOfStream() {
        return (flags & FLAG_END_OF_STREAM) != 0;
    }

    public final boolean isDecodeOnly() {
        return (flags & FLAG_DECODE_ONLY) != 0;
    }

    public void clear() {
        timeUs = 0;
        flags = 0;
    }
}
