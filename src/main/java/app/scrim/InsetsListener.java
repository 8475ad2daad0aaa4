package app.scrim;

import androidx.core.view.WindowInsetsCompat;

/**
 * Notified after the scrim layout has stored the new inset rectangle.
 */
public interface InsetsListener {
    /**
     * Called when we receive an insets change
     */
    void onApplyInsets(WindowInsetsCompat insets);
}
