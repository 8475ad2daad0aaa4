/*
 * Holds one cue's text as a CharSequence, which may carry styling spans.
 */
package text;

/**
 * One piece of text shown on screen.
 */
public class TextCue {
    public final CharSequence text;

    public TextCue(CharSequence text) {
        this.text = text;
    }
}
