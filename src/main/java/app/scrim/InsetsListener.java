package app.scrim;

import l0.a0_2;

/**
 * Notified after the scrim layout has stored the new inset rectangle.
 */
public interface InsetsListener {
    /**
     * Called when we receive an insets change
     */
    void onApplyInsets(a0_2 insets);
}
