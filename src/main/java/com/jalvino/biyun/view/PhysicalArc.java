/*
 * Draws the score gauge on every onDraw. It takes 150dp by default, and the arc, stroke and text
 * all scale with the smaller side of whatever size it gets.
 */
package com.jalvino.biyun.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.jalvino.biyun.util.DisplayUtil;

/**
 * An arc gauge of a score from 0 to 100: a grey 270° track, a pink arc for the score and the score
 * in the middle. It is added in code without LayoutParams, so it sizes itself.
 */
public class PhysicalArc extends View {
    private final int score;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public PhysicalArc(Context context, int score) {
        super(context);
        // Out-of-range scores are clamped, e.g. 130 shows 100 and -5 shows 0.
        this.score = Math.max(0, Math.min(100, score));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = DisplayUtil.dip2px(150);
        // resolveSize keeps the 150dp default unless the parent's spec forces a size or caps it
        // lower.
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = DisplayUtil.dip2px(12);
        // The stroke is subtracted because half of it lies outside the oval on each side, so the
        // round caps stay inside the view.
        float side = Math.min(getWidth(), getHeight()) - stroke;
        oval.set((getWidth() - side) / 2, (getHeight() - side) / 2, (getWidth() + side) / 2, (getHeight() + side) / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.parseColor("#eeeeee"));
        // The start angle of 135° is measured clockwise from the right, at the lower left, and a
        // 270° sweep leaves the gap at the bottom.
        canvas.drawArc(oval, 135, 270, false, paint);
        paint.setColor(Color.parseColor("#fc427f"));
        // The pink arc sweeps in proportion to the score: a score of 60 sweeps 270 * 0.6 = 162°.
        canvas.drawArc(oval, 135, 270 * score / 100f, false, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(side / 4);
        // The paint is still pink here, so the number matches the arc. drawText places the
        // baseline at the centre.
        canvas.drawText(score + "", getWidth() / 2f, getHeight() / 2f, paint);
        paint.setColor(Color.parseColor("#828282"));
        paint.setTextSize(side / 10);
        // The grey label sits a sixth of the side below the number's baseline.
        canvas.drawText("健康评分", getWidth() / 2f, getHeight() / 2f + side / 6, paint);
    }
}
