package app.subtitle;

import java.util.Collections;
import java.util.List;

import t5.e_2;

/**
 * A {@link e_2} holding at most one {@link t5.b_2}.
 */
public final class StaticSubtitle implements e_2 {

  /**
   * An empty static subtitle.
   */
  public static final StaticSubtitle EMPTY = new StaticSubtitle();

  public final List<t5.b_2> cues;

  public StaticSubtitle(t5.b_2 cue) {
    cues = Collections.singletonList(cue);
  }

  // Empty subtitle.
  public StaticSubtitle() {
    cues = Collections.emptyList();
  }

  @Override
  public List<t5.b_2> c(long timeUs) {
    // Cues apply from time 0 onward; any negative time yields no cues.
    return timeUs >= 0 ? cues : Collections.emptyList();
  }

  @Override
  public long b(int index) {
    // Only index 0 is accepted, and its time is always 0.
    h6.a_2.a(index == 0);
    return 0;
  }

  @Override
  public int d() {
    return 1;
  }

  @Override
  public int a(long timeUs) {
    // Negative times give 0; any time from 0 on gives -1.
    return timeUs < 0 ? 0 : -1;
  }
}
