package app.scrim;

import android.graphics.Rect;
import android.view.View;

import com.mikepenz.materialize.view.ScrimInsetsRelativeLayout;

import l0.a0_2;
import l0.m_2;

public class RelativeInsetsListener implements m_2 {

    public final ScrimInsetsRelativeLayout layout;

    public RelativeInsetsListener(ScrimInsetsRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public a0_2 a(View v, a0_2 insets) {
        // The Rect is created on the first dispatch and reused after that.
        if (layout.b == null) {
            layout.b = new Rect();
        }
        // Update insets
        layout.b.set(insets.c(), insets.e(), insets.d(), insets.b());
        // While layout.a is null the view is marked not to draw itself; a redraw is posted either
        // way.
        layout.setWillNotDraw(layout.a == null);
        layout.postInvalidateOnAnimation();

        // Call listener
        InsetsListener listener = layout.d;
        if (listener != null) {
            listener.onApplyInsets(insets);
        }

        // Consume all insets
        return insets.a();
    }

}
