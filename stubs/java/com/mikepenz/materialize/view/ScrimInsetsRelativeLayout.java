// Stand-in for materialize's ScrimInsetsRelativeLayout (com.mikepenz:materialize, not served here): a RelativeLayout
// that stores the window insets through app.scrim.RelativeInsetsListener and draws its foreground over them.
package com.mikepenz.materialize.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;

import app.scrim.RelativeInsetsListener;
import app.scrim.InsetsListener;

public class ScrimInsetsRelativeLayout extends RelativeLayout {
    public Rect mInsets;
    private Drawable mInsetForeground;
    private InsetsListener mOnInsetsCallback;

    /**
     * As in ScrimInsetsFrameLayout, attrs give no inset foreground here, unlike materialize, which
     * reads one from XML.
     */
    public ScrimInsetsRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(true);
        ViewCompat.setOnApplyWindowInsetsListener(this, new RelativeInsetsListener(this));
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
        ScrimInsetsFrameLayout.drawInsets(this, canvas, mInsets, mInsetForeground);
    }
}
