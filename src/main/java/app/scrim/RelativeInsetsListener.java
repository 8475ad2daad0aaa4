package app.scrim;

import android.graphics.Rect;
import android.view.View;

import com.mikepenz.materialize.view.ScrimInsetsRelativeLayout;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public class RelativeInsetsListener implements OnApplyWindowInsetsListener {

    public final ScrimInsetsRelativeLayout layout;

    public RelativeInsetsListener(ScrimInsetsRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // The Rect is created on the first dispatch and reused after that.
        if (layout.mInsets == null) {
            layout.mInsets = new Rect();
        }
        // Update insets
        layout.mInsets.set(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        // While the foreground is null the view is marked not to draw itself; a redraw is posted either
        // way.
        layout.setWillNotDraw(layout.getInsetForeground() == null);
        layout.postInvalidateOnAnimation();

        // Call listener
        InsetsListener listener = layout.getOnInsetsCallback();
        if (listener != null) {
            listener.onApplyInsets(insets);
        }

        // Consume all insets
        return insets.consumeSystemWindowInsets();
    }

}
