/*
 * Holds the Sample type and DEFAULT_ORDER, a comparator taken from SortComparator. The private
 * constructor keeps the class from being instantiated.
 */
package util;

import java.util.Comparator;

import app.player.decoder.SortComparator;

/**
 * Weighted samples, ordered by weight.
 */
public final class SampleWindow {
    @SuppressWarnings("unchecked")
    public static final Comparator<Sample> DEFAULT_ORDER = SortComparator.BY_WEIGHT;

    private SampleWindow() {
    }

    public static final class Sample {
        public float weight;
    }
}
