/*
 * A decoded result that forwards to a CueTimeline, converting between the timeline's local times
 * and stream times by adding or subtracting subsampleOffsetUs. setContent must be called before
 * the query methods. After clear the timeline is null, and the queries fail.
 */
package text;

import java.util.List;

import codec.ReusableOutput;

/**
 * Output of a cue decoder: a timeline whose event times are shifted by the subsample offset.
 */
public abstract class CueOutputBuffer extends ReusableOutput implements CueTimeline {
    public CueTimeline timeline;
    public long subsampleOffsetUs;

    public void setContent(long timeUs, CueTimeline timeline, long subsampleOffsetUs) {
        this.timeUs = timeUs;
        this.timeline = timeline;
        // Long.MAX_VALUE means no offset was given, so the buffer's own time is used. For example,
        // with timeUs 5000000 and MAX_VALUE, a local event at 0 reports 5000000, and a query at
        // 6000000 looks up local time 1000000.
        this.subsampleOffsetUs = subsampleOffsetUs == Long.MAX_VALUE ? timeUs : subsampleOffsetUs;
    }

    @Override
    public int getEventTimeCount() {
        return timeline.getEventTimeCount();
    }

    @Override
    public long getEventTime(int index) {
        return timeline.getEventTime(index) + subsampleOffsetUs;
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        // The query time is moved into the timeline's local time, the reverse of getEventTime, so
        // the returned index lines up with getEventTime.
        return timeline.getNextEventTimeIndex(timeUs - subsampleOffsetUs);
    }

    @Override
    public List<TextCue> getCues(long timeUs) {
        return timeline.getCues(timeUs - subsampleOffsetUs);
    }

    @Override
    public void clear() {
        super.clear();
        timeline = null;
    }
}
