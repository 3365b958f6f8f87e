/*
 * Draws five stars, each a ten-point path of width size. It paints them grey, then repaints the
 * filled part in gold through a clip. setLevelWithAnimation changes the level, and each animation
 * frame triggers a redraw.
 */
package com.quavatra.starts.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Five stars in a row, filled from the left up to a level of 0 to 5.
 */
public class StarLevelView extends View {
    private static final int STARS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float level;

    public StarLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fills the stars from 0 up to level (0 to 5) in a short animation.
     */
    public void setLevelWithAnimation(float level) {
        // The target is clamped to 0..5, and each call restarts from 0.
        ValueAnimator animator = ValueAnimator.ofFloat(0, Math.max(0, Math.min(STARS, level)));
        animator.setDuration(600);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ValueAnimator.ofFloat gives Float values, so the cast holds.
                StarLevelView.this.level = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default size is 18dp per star, so five stars wide and one star high.
        int size = (int) (18 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * STARS, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each star's square fits both the height and a fifth of the width.
        float size = Math.min(getHeight(), getWidth() / (float) STARS);
        for (int i = 0; i < STARS; i++) {
            star.reset();
            for (int k = 0; k < 10; k++) {
                // Ten points are 36° apart, starting at the top (-π/2), alternating between outer
                // and inner corners.
                double angle = Math.PI * k / 5 - Math.PI / 2;
                // The outer radius is half the square and the inner radius a fifth.
                float r = k % 2 == 0 ? size / 2 : size / 5;
                float x = i * size + size / 2 + (float) (r * Math.cos(angle));
                float y = size / 2 + (float) (r * Math.sin(angle));
                if (k == 0) star.moveTo(x, y); else star.lineTo(x, y);
            }
            star.close();
            paint.setColor(Color.LTGRAY);
            canvas.drawPath(star, paint);
            // This is the filled fraction of star i. For level 3.4, stars 0-2 get 1, star 3 gets
            // 0.4 and star 4 gets 0.
            float fill = Math.max(0, Math.min(1, level - i));
            if (fill > 0) {
                // save and restore stop the clip from carrying over to the next star.
                canvas.save();
                // Clipping to the left fraction fills a partial star from the left.
                canvas.clipRect(i * size, 0, i * size + size * fill, size);
                paint.setColor(0xffffb400);
                canvas.drawPath(star, paint);
                canvas.restore();
            }
        }
    }
}
