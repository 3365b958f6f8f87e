/*
 * Passes a click to onNoDoubleClick only when more than 500 ms have passed since the last accepted
 * click. For example, clicks at 1000, 1300 and 1600 ms pass, drop and pass. The first click always
 * passes.
 */
package com.jalvino.biyun.listener;

import android.view.View;

import java.util.Calendar;

public abstract class NoDoubleViewClickListener implements View.OnClickListener {
    private final int MIN_CLICK_DELAY_TIME = 500;
    private long    lastClickTime          = 0;

    public abstract void onNoDoubleClick(View v);

    @Override public void onClick(View v) {
        final long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            // 进行点击事件后的逻辑操作
            onNoDoubleClick(v);
        }
    }
}
