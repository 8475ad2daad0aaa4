/*
 * Read-only view of cue changes: the event times by index, plus the cues shown at any given time.
 */
package text;

import java.util.List;

/**
 * Cues that change at a list of event times.
 */
public interface CueTimeline {
    int getEventTimeCount();

    long getEventTime(int index);

    /**
     * The index of the first event after timeUs, or -1 if there is none.
     */
    int getNextEventTimeIndex(long timeUs);

    List<TextCue> getCues(long timeUs);
}
