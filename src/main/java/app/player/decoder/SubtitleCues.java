/*
 * Timeline with one fixed cue list and a single event at time 0; mode decides how the list is
 * stored and whether times before 0 count as before that event.
 */
package app.player.decoder;

import java.util.Collections;
import java.util.List;

import text.CueTimeline;
import text.TextCue;

import util.Checks;

public final class SubtitleCues implements CueTimeline {
    public final int mode;

    public final List<TextCue> cues;

    /**
     * Only mode 3 wraps the list in an unmodifiable view; every other mode keeps the caller's
     * list.
     */
    public SubtitleCues(List cues, int mode) {
        this.mode = mode;
        if (mode == 1) {
            this.cues = cues;
        } else if (mode != 2) {
            if (mode != 3) {
                this.cues = cues;
            } else {
                this.cues = Collections.unmodifiableList(cues);
            }
        } else {
            this.cues = cues;
        }
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    @Override
    public List<TextCue> getCues(long timeUs) {
        // Modes other than 1 and 2 give no cues before 0 and the whole list from 0 on.
        switch (this.mode) {
            case 0:
                return timeUs >= 0 ? this.cues : Collections.emptyList();
            case 1:
                return this.cues;
            case 2:
                return this.cues;
            default:
                return timeUs >= 0 ? this.cues : Collections.emptyList();
        }
    }

    /**
     * Modes 1 and 2 return 0 for any index; the rest reject any index but 0.
     */
    @Override
    public long getEventTime(int index) {
        boolean valid = true;
        switch (this.mode) {
            case 0:
                if (index != 0) {
                    valid = false;
                }
                Checks.checkArgument(valid);
                return 0;
            case 1:
            case 2:
                return 0;
            default:
                if (index != 0) {
                    valid = false;
                }
                Checks.checkArgument(valid);
                return 0;
        }
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        if (this.mode == 1 || this.mode == 2) {
            return -1;
        }
        // Before 0 the next event is index 0; at 0 or later none remains, so -5 gives 0 and 0
        // gives -1.
        return timeUs < 0 ? 0 : -1;
    }
}
