/*
 * Draws one bar per MenstruationBean in the list given to setHistogramList, which triggers a
 * redraw; with an empty list it shows a grey placeholder text instead. Every bar shares one
 * vertical scale taken from the largest cycle or period length. Room is kept above each bar for
 * its number and below it for its date.
 */
package com.jalvino.biyun.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.jalvino.biyun.model.MenstruationBean;
import com.jalvino.calendar.DateUtils;

import java.util.ArrayList;

/**
 * A bar per period: its height is the cycle length in days (the number above it), the start date
 * is written below it, and the darker foot of the bar is the number of period days.
 */
public class HistogramView extends View {
    private ArrayList<MenstruationBean> list = new ArrayList<MenstruationBean>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHistogramList(ArrayList<MenstruationBean> list) {
        // A null list becomes an empty one, so onDraw can call isEmpty and size without checks.
        this.list = list != null ? list : new ArrayList<MenstruationBean>();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The text size is 12sp in pixels, and it also sets the margins above and below the bars.
        float textSize = getResources().getDisplayMetrics().scaledDensity * 12;
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        if (list.isEmpty()) {
            paint.setColor(Color.GRAY);
            canvas.drawText("暂无经期记录", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        // Starting at 1 keeps the scale finite when every value is 0. durationDay counts too, so
        // the dark foot never grows past the top margin.
        int max = 1;
        for (MenstruationBean bean : list) {
            max = Math.max(max, Math.max(bean.cycle, bean.durationDay));
        }
        float slot = (float) getWidth() / list.size();
        // Below the baseline, two text heights are left for the date row.
        float bottom = getHeight() - textSize * 2;
        // Two more text heights are left at the top for the number. With height 400 and textSize
        // 30, bottom is 340; with max 28, scale is (340 - 60) / 28 = 10 px per day.
        float scale = (bottom - textSize * 2) / max;
        for (int i = 0; i < list.size(); i++) {
            MenstruationBean bean = list.get(i);
            float center = slot * i + slot / 2;
            // A bar is half a slot wide, but never wider than three text sizes.
            float half = Math.min(slot / 4, textSize * 1.5f);
            paint.setColor(Color.parseColor("#F8D5DC"));
            canvas.drawRect(center - half, bottom - bean.cycle * scale, center + half, bottom, paint);
            paint.setColor(Color.parseColor("#fc427f"));
            // The dark period rectangle is drawn over the light cycle bar, so only its lower part
            // changes colour.
            canvas.drawRect(center - half, bottom - bean.durationDay * scale, center + half, bottom, paint);
            paint.setColor(Color.parseColor("#333333"));
            canvas.drawText(bean.cycle + "", center, bottom - bean.cycle * scale - textSize / 2, paint);
            // The first five characters of the date text are dropped.
            canvas.drawText(DateUtils.longToDate(bean.beginTime).substring(5), center, bottom + textSize * 1.5f, paint);
        }
    }
}
