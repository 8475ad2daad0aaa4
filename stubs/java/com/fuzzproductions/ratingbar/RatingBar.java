// Stand-in for com.fuzzproductions:ratingbar's RatingBar (not served): a row of five stars that
// holds a rating, draws it and tells its listener when a touch changes it.
package com.fuzzproductions.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RatingBar extends View {

    public interface OnRatingBarChangeListener {
        void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser);
    }

    private static final int MAX = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private final int starSize;
    private float rating;
    private OnRatingBarChangeListener listener;

    /**
     * Reads no attribute from attrs: there are always five stars of 36dp each, and a touch always
     * changes the rating. The library takes its star count, star size, rating and indicator mode
     * from XML attributes.
     */
    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        starSize = Math.round(36 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(starSize * MAX, widthMeasureSpec), resolveSize(starSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth() / (float) MAX, getHeight());
        for (int i = 0; i < MAX; i++) {
            star.reset();
            for (int p = 0; p < 10; p++) {
                double angle = Math.PI / 5 * p - Math.PI / 2;
                float radius = (p % 2 == 0 ? 0.48f : 0.2f) * size;
                float x = size * (i + 0.5f) + radius * (float) Math.cos(angle);
                float y = size / 2 + radius * (float) Math.sin(angle);
                if (p == 0) star.moveTo(x, y); else star.lineTo(x, y);
            }
            star.close();
            paint.setColor(i < rating ? 0xFFFFC107 : 0xFFBDBDBD);
            canvas.drawPath(star, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_CANCEL) {
            float newRating = Math.max(1, Math.min(MAX, (float) Math.ceil(event.getX() * MAX / Math.max(1, getWidth()))));
            if (newRating != rating) {
                rating = newRating;
                invalidate();
                if (listener != null) {
                    listener.onRatingChanged(this, rating, true);
                }
            }
        }
        return true;
    }
}
