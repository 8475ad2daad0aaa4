// Stand-in for materialize's ScrimInsetsFrameLayout (com.mikepenz:materialize, not served here): a FrameLayout
// that stores the window insets through app.scrim.FrameInsetsListener and draws its foreground over them.
package com.mikepenz.materialize.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import app.scrim.FrameInsetsListener;
import app.scrim.InsetsListener;

public class ScrimInsetsFrameLayout extends FrameLayout {
    public Rect mInsets;
    private Drawable mInsetForeground;
    private InsetsListener mOnInsetsCallback;

    /**
     * The attrs go only to the superclass, so the inset foreground stays null and drawInsets
     * paints nothing until setInsetForeground is called; the materialize view reads its foreground
     * from its XML attributes.
     */
    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(true);
        ViewCompat.setOnApplyWindowInsetsListener(this, new FrameInsetsListener(this));
    }

    public Drawable getInsetForeground() {
        return mInsetForeground;
    }

    public void setInsetForeground(Drawable insetForeground) {
        mInsetForeground = insetForeground;
    }

    public InsetsListener getOnInsetsCallback() {
        return mOnInsetsCallback;
    }

    public void setOnInsetsCallback(InsetsListener onInsetsCallback) {
        mOnInsetsCallback = onInsetsCallback;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        drawInsets(this, canvas, mInsets, mInsetForeground);
    }

    /** Draws the foreground over the four inset strips of the view. */
    static void drawInsets(View view, Canvas canvas, Rect insets, Drawable foreground) {
        if (insets == null || foreground == null) {
            return;
        }
        int width = view.getWidth();
        int height = view.getHeight();
        int[][] strips = {{0, 0, width, insets.top}, {0, height - insets.bottom, width, height},
                {0, insets.top, insets.left, height - insets.bottom}, {width - insets.right, insets.top, width, height - insets.bottom}};
        for (int[] strip : strips) {
            foreground.setBounds(strip[0], strip[1], strip[2], strip[3]);
            foreground.draw(canvas);
        }
    }
}
