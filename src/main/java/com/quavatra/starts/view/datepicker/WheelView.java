/*
 * Turns touch into movement of a text wheel that rests on two fields, currentItem and offset.
 * Drags and flings feed scrollBy, which moves currentItem by whole rows whenever offset passes a
 * row height and then tells the changing listeners. A Scroller drives flings and the final snap.
 * The animator runnable passes the scroller's movement to scrollBy each frame, calls settle while
 * offset is not zero, and finally reports the end of scrolling. onDraw paints the rows around
 * currentItem, shifted up by offset.
 */
package com.quavatra.starts.view.datepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling wheel of texts: five rows shown, the middle one is the current item. It is dragged
 * or flung and then settles on the nearest item.
 */
public class WheelView extends View {
    /**
     * Rows in view. This sets the measured height, and with one extra row on each side it sets the
     * rows drawn.
     */
    private static final int SHOWN = 5;

    public interface OnPickerChangedListener {
        void onChanged(WheelView wheel, int oldValue, int newValue);
    }

    public interface OnPickerScrollListener {
        void onScrollingStarted(WheelView wheel);

        void onScrollingFinished(WheelView wheel);
    }

    private final List<OnPickerChangedListener> changingListeners = new ArrayList<>();
    private final List<OnPickerScrollListener> scrollingListeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final GestureDetector detector;
    /**
     * Row pitch in pixels, 40 dp. At density 3 that is 120 px, used alike for scrolling, drawing
     * and measuring.
     */
    private final int itemHeight;
    private ArrayPickerAdapter<?> adapter;
    private String label;
    private boolean cyclic;
    /**
     * True from a touch down until the animator finds the wheel at rest, so started and finished
     * are each reported once per gesture.
     */
    private boolean scrolling;
    private int currentItem;
    // How far (px) the wheel is moved from currentItem towards the next items.
    private int offset;
    /**
     * The scroller's last Y. It is reset to 0 before each fling or snap, since both start at Y 0,
     * so each run passes only the change since the last one.
     */
    private int lastY;

    private final Runnable animator = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                int y = scroller.getCurrY();
                scrollBy(y - lastY);
                lastY = y;
                postOnAnimation(this);
            } else if (offset != 0) {
                // Stopped between rows after a fling or release. The snap started here posts this
                // runnable again.
                settle();
            } else {
                if (scrolling) {
                    scrolling = false;
                    for (OnPickerScrollListener l : scrollingListeners) {
                        l.onScrollingFinished(WheelView.this);
                    }
                }
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        itemHeight = (int) (40 * density);
        paint.setTextSize(18 * density);
        scroller = new Scroller(context);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                removeCallbacks(animator);
                if (!scrolling) {
                    scrolling = true;
                    for (OnPickerScrollListener l : scrollingListeners) {
                        l.onScrollingStarted(WheelView.this);
                    }
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // dy is the previous Y minus the new one. It is positive when the finger moves up,
                // which moves towards later items.
                scrollBy(Math.round(dy));
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                lastY = 0;
                // Flinging up gives a negative vy, hence the sign flip. Travel is capped at 100
                // rows either way.
                scroller.fling(0, 0, 0, (int) -vy, 0, 0, -100 * itemHeight, 100 * itemHeight);
                post(animator);
                return true;
            }
        });
    }

    public void setAdapter(ArrayPickerAdapter<?> adapter) {
        this.adapter = adapter;
        // Keeps the index inside a shorter new list. Dropping offset makes the wheel rest on a
        // row.
        currentItem = Math.min(currentItem, adapter.getItemsCount() - 1);
        offset = 0;
        invalidate();
    }

    public ArrayPickerAdapter<?> getAdapter() {
        return adapter;
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /**
     * Shows the item at once; the changing listeners are told only of the user's moves.
     */
    public void setCurrentItem(int index) {
        currentItem = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
        offset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void addChangingListener(OnPickerChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnPickerScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private void scrollBy(int dy) {
        int count = adapter.getItemsCount();
        // With 120 px rows, an offset of 100 plus dy 150 is 250. That is 2 whole steps, leaving
        // offset 10 and currentItem two rows on.
        offset += dy;
        if (!cyclic) {
            // When not cyclic, offset runs only as far as the first or last item. With 10 items at
            // index 3 and 120 px rows, it stays within -360 to 1080.
            offset = Math.max(-currentItem * itemHeight, Math.min(offset, (count - 1 - currentItem) * itemHeight));
        }
        // Integer division rounds towards zero, so -70 gives 0 steps and the partial row stays in
        // offset with its sign.
        int steps = offset / itemHeight;
        if (steps != 0) {
            int old = currentItem;
            offset -= steps * itemHeight;
            // Wraps in both directions. With 12 items, index 0 and one step back give (-1 % 12 +
            // 12) % 12 = 11.
            currentItem = ((currentItem + steps) % count + count) % count;
            for (OnPickerChangedListener l : changingListeners) {
                l.onChanged(this, old, currentItem);
            }
        }
        invalidate();
    }

    // Moves the rest of the way to the nearest item.
    private void settle() {
        // Past half a row, the snap completes the row; otherwise it returns. At 120 px rows,
        // offset 70 scrolls 50 more to 120, which scrollBy turns into the next item, while offset
        // 50 scrolls back by 50.
        int target = Math.abs(offset) > itemHeight / 2 ? Integer.signum(offset) * itemHeight : 0;
        lastY = 0;
        scroller.startScroll(0, 0, 0, target - offset, 200);
        post(animator);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) {
            return false;
        }
        int action = event.getActionMasked();
        // The detector does not claim a release that is not a fling, a tap included. Such a
        // release starts the animator, which snaps to the nearest row or ends the scroll.
        if (!detector.onTouchEvent(event)
                && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            post(animator);
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(itemHeight * 2, widthMeasureSpec),
                resolveSize(itemHeight * SHOWN, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemsCount();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float textShift = (paint.descent() + paint.ascent()) / 2;
        paint.setColor(0xFFFF7FA8);
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
        paint.setTextAlign(Paint.Align.CENTER);
        // Draws rows -3 to 3 around the current item. The outer two lie outside the five-row
        // height at rest and come into view as the wheel scrolls.
        for (int i = -SHOWN / 2 - 1; i <= SHOWN / 2 + 1; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = (index % count + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            paint.setColor(i == 0 ? 0xFF333333 : 0xFFAAAAAA);
            canvas.drawText(adapter.getItem(index), centerX, centerY + i * itemHeight - offset - textShift, paint);
        }
        if (label != null) {
            paint.setColor(0xFF333333);
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(label, centerX + paint.measureText(adapter.getItem(currentItem)) / 2 + 4,
                    centerY - textShift, paint);
        }
    }
}
