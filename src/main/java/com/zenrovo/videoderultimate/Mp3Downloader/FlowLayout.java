/*
 * A ViewGroup that places its children left to right and wraps to a new row when the next child
 * and its horizontal margins would overflow the width inside the padding. onMeasure measures each
 * child and computes the widest row and the sum of row heights. onLayout repeats the wrapping with
 * the measured sizes, records the rows and their heights in rows and rowHeights, then positions
 * each child. Every child must carry MarginLayoutParams, because both passes cast to that type.
 */
package com.zenrovo.videoderultimate.Mp3Downloader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {
    /**
     * Parallel lists: rowHeights.get(i) is the tallest child of rows.get(i), margins included.
     * Both are rebuilt on every onLayout call.
     */
    public List<List<View>> rows = new ArrayList<>();
    public List<Integer> rowHeights = new ArrayList<>();

    public FlowLayout(Context context, AttributeSet attrs) {
        // Only the XML-inflation constructor exists, so this view is created from a layout file.
        super(context, attrs, 0);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // This gives XML children the MarginLayoutParams that the casts below need; children added
        // from code must also be given MarginLayoutParams or the casts throw ClassCastException.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int top;
        rows.clear();
        rowHeights.clear();
        int width = getWidth();
        List<View> row = new ArrayList<>();
        int childCount = getChildCount();
        int maxChildHeight = 0;
        int currentRowWidth = 0;
        for (int childCounter = 0; childCounter < childCount; childCounter++) {
            View child = getChildAt(childCounter);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // Example: inner width 300 and three 120-wide children with no margins. Widths 0+120
            // and 120+120 fit, but 240+120=360 exceeds 300, so the rows become [a, b] and [c]. If
            // the first child alone is too wide, an empty row of height 0 is recorded before it.
            if (currentRowWidth + childWidth + lp.leftMargin + lp.rightMargin > width - getPaddingLeft() - getPaddingRight()) {
                this.rowHeights.add(maxChildHeight);
                this.rows.add(row);
                // The new row's height starts at the wrapping child's full height, including its
                // vertical margins.
                maxChildHeight = lp.topMargin + childHeight + lp.bottomMargin;
                currentRowWidth = 0;
                row = new ArrayList<>();
            }
            currentRowWidth += childWidth + lp.leftMargin + lp.rightMargin;
            maxChildHeight = Math.max(maxChildHeight, childHeight + lp.topMargin + lp.bottomMargin);
            row.add(child);
        }
        // The last row is flushed after the loop; with no children, this adds one empty row of
        // height 0.
        this.rowHeights.add(maxChildHeight);
        this.rows.add(row);
        int rowTop = getPaddingTop();
        int childLeft = getPaddingLeft();
        int rowCount = this.rows.size();
        for (int rowCounter = 0; rowCounter < rowCount; rowCounter++) {
            List<View> rowViews = this.rows.get(rowCounter);
            maxChildHeight = this.rowHeights.get(rowCounter);
            for (View child : rowViews) {
                // Gone children are not laid out and take no horizontal space here, although the
                // row-breaking pass above still counted their measured width.
                if (child.getVisibility() != View.GONE) {
                    MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                    top = rowTop + lp.topMargin;
                    int bottom = top + child.getMeasuredHeight();
                    int left = childLeft + lp.leftMargin;
                    child.layout(left, top, left + child.getMeasuredWidth(), bottom);
                    childLeft += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                }
            }
            childLeft = getPaddingLeft();
            // Rows are stacked by their recorded heights, so the vertical spacing comes only from
            // child margins.
            rowTop += maxChildHeight;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        int rowWidth = 0;
        int rowHeight = 0;
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // measureChild accounts for this view's padding but not the child's margins, which are
            // added separately below.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // This is the same wrap test onLayout uses, so measured and laid-out rows agree as
            // long as the children's sizes do not change between the two passes.
            if (rowWidth + childWidth > widthSize - getPaddingLeft() - getPaddingRight()) {
                width = Math.max(width, rowWidth);
                height += rowHeight;
                rowHeight = childHeight;
                rowWidth = childWidth;
            } else {
                rowHeight = Math.max(rowHeight, childHeight);
                rowWidth += childWidth;
            }
            // The final row is added on the last child; with no children, width and height stay 0
            // and the size is padding only.
            if (i == count - 1) {
                height += rowHeight;
                width = Math.max(rowWidth, width);
            }
        }
        // For AT_MOST or UNSPECIFIED, the size wraps the content. For example, rows 240 and 120
        // wide and 50 and 40 tall, with padding 8 on each side, give 256 by 106.
        if (widthMode != MeasureSpec.EXACTLY) {
            widthSize = getPaddingLeft() + width + getPaddingRight();
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            heightSize = getPaddingTop() + height + getPaddingBottom();
        }
        setMeasuredDimension(widthSize, heightSize);
    }
}
