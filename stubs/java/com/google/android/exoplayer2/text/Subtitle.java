// Stand-in for ExoPlayer's Subtitle (com.google.android.exoplayer:exoplayer-core, not served here): the members the app uses.
package com.google.android.exoplayer2.text;

import java.util.List;

public interface Subtitle {
    int getNextEventTimeIndex(long timeUs);

    int getEventTimeCount();

    long getEventTime(int index);

    List<Cue> getCues(long timeUs);
}
