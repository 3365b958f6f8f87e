/*
 * Lays the children out in rows. onMeasure runs place without laying out, to learn the size it
 * needs, and onLayout runs the same walk again to position the children. Both passes therefore
 * break rows at the same places. Children must be measured before place reads their sizes.
 */
package com.jalvino.biyun.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.jalvino.biyun.util.DisplayUtil;

/**
 * Lays its children (keyword chips) out left to right, starting a new row when a row is full.
 */
public class WarpLinearLayout extends ViewGroup {
    private final int space = DisplayUtil.dip2px(8);

    public WarpLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The children are measured first, because place reads only getMeasuredWidth and
        // getMeasuredHeight.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // With no width limit, everything fits on a single row.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int[] size = place(bounded ? MeasureSpec.getSize(widthMeasureSpec) : Integer.MAX_VALUE, false);
        setMeasuredDimension(resolveSize(size[0], widthMeasureSpec), resolveSize(size[1], heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Layout uses the width actually given, which may differ from the one measured with.
        place(r - l, true);
    }

    /**
     * Walks the rows within the given width, laying the children out when asked; returns the
     * width and height used, padding included.
     */
    private int[] place(int width, boolean layout) {
        int right = width - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // A row breaks only after it holds at least one child, so a child wider than the row
            // still gets its own row. With width 300, no padding and children of 120, the third
            // starts at x 256, and 256 + 120 > 300 moves it to a new row.
            if (x > getPaddingLeft() && x + w > right) {
                x = getPaddingLeft();
                y += rowHeight + space;
                rowHeight = 0;
            }
            if (layout) {
                child.layout(x, y, x + w, y + h);
            }
            // The widest row end becomes the measured width, not the available width.
            widest = Math.max(widest, x + w);
            x += w + space;
            rowHeight = Math.max(rowHeight, h);
        }
        // The height is the last row's top plus its tallest child and the bottom padding.
        return new int[]{widest + getPaddingRight(), y + rowHeight + getPaddingBottom()};
    }
}
