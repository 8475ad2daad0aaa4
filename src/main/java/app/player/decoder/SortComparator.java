/*
 * One Comparator class serves three orderings, chosen by kind through the shared instances;
 * compare casts both arguments to the type that kind expects, so mixing element types throws
 * ClassCastException.
 */
package app.player.decoder;

import com.google.android.exoplayer2.ui.SpannedToHtmlConverter;

import java.util.Comparator;

import util.SampleWindow;

public final class SortComparator implements Comparator {
    public static final SortComparator BY_FIRST_KEY = new SortComparator(0);
    public static final SortComparator BY_TRACK_ORDER = new SortComparator(1);
    public static final SortComparator BY_WEIGHT = new SortComparator(2);
    /**
     * Any kind other than 0 or 1 uses the Sample weight order.
     */
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object left, Object right) {
        switch (this.kind) {
            case 0:
                // descending by priority
                return Integer.compare(((CaptionDecoder.CaptionEntry) right).priority, ((CaptionDecoder.CaptionEntry) left).priority);
            case 1:
                SpannedToHtmlConverter.SpanInfo first = (SpannedToHtmlConverter.SpanInfo) left;
                SpannedToHtmlConverter.SpanInfo second = (SpannedToHtmlConverter.SpanInfo) right;
                // Swapped arguments put the larger end first; ties fall back to ascending opening tag,
                // then ascending closing tag.
                int compare = Integer.compare(second.end, first.end);
                if (compare != 0) {
                    return compare;
                }
                // Example: equal ends with opening tags "<b>" and "<i>" put "<b>" first by String
                // order.
                int compareTo = first.openingTag.compareTo(second.openingTag);
                return compareTo == 0 ? first.closingTag.compareTo(second.closingTag) : compareTo;
            default:
                SampleWindow.Sample sample = (SampleWindow.Sample) left;
                SampleWindow.Sample other = (SampleWindow.Sample) right;
                // Ascending weight by Float.compare, which puts -0.0 before 0.0 and NaN after
                // every number.
                return Float.compare(sample.weight, other.weight);
        }
    }
}
