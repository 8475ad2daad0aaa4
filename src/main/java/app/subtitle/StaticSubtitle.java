/*
 * Implements the ExoPlayer Subtitle interface with a single event at time zero. The cue list
 * applies from 0 onward, and nothing applies before that.
 */
package app.subtitle;

import java.util.Collections;
import java.util.List;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.util.Assertions;

/**
 * A {@link Subtitle} holding at most one {@link Cue}.
 */
public final class StaticSubtitle implements Subtitle {

  /**
   * An empty static subtitle.
   */
  public static final StaticSubtitle EMPTY = new StaticSubtitle();

  public final List<Cue> cues;

  public StaticSubtitle(Cue cue) {
    cues = Collections.singletonList(cue);
  }

  // Empty subtitle.
  public StaticSubtitle() {
    cues = Collections.emptyList();
  }

  @Override
  public List<Cue> getCues(long timeUs) {
    // Negative times get an empty list, so the cues take effect only from time 0.
    return timeUs >= 0 ? cues : Collections.emptyList();
  }

  @Override
  public long getEventTime(int index) {
    Assertions.checkArgument(index == 0);
    return 0;
  }

  @Override
  public int getEventTimeCount() {
    return 1;
  }

  @Override
  public int getNextEventTimeIndex(long timeUs) {
    // Before time 0 the next event is index 0. At or after time 0 there is no further event, which
    // is signalled by -1.
    return timeUs < 0 ? 0 : -1;
  }
}
