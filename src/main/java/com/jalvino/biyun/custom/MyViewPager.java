/*
 * Blocks swipe paging by refusing touch events unless it is enabled, while page changes made from
 * code still work.
 */
package com.jalvino.biyun.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping is off until setPagingEnabled(true); setCurrentItem always works.
 */
public class MyViewPager extends ViewPager {
    private boolean pagingEnabled = false;

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With paging off this returns false, so the pager never consumes the touch.
        return pagingEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false means touches always pass through to the page's own child views.
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }
}
