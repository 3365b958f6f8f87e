/*
 * A horizontal pager: onLayout puts each visible child one view-width to the right of the one
 * before, a drag scrolls between the first and last page, and on release a Scroller animates to a
 * whole page chosen from fling speed or drag distance. scrollPosition keeps the settled offset as
 * zero or a negative number, the opposite sign of the view's scrollX, and computeScroll copies the
 * Scroller's x into it each frame. Every scrollTo reports the scroll x to the listener, and a
 * finished animation reports the page index, so setSlidePositionListener must be called before the
 * first scroll.
 */
package com.jalvino.biyun.one.slideview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * 
 * 滑动view
 * 
 */
public class SlideBodyView1 extends FrameLayout implements SlidePositionListener
{

    /**
     * May itself be another SlideBodyView1, whose slideToIndex then animates it to the page this
     * view settles on.
     */
    private SlidePositionListener listener;

    // 弹动滑动时间
    private int SCROLLTIMER = 500;

    // 触发翻页的滑动速度阈值
    public static final int SNAP_VELOCITY = 600;

    private VelocityTracker mVelocityTracker;

    /**
     * Settled content offset: 0 on the first page and -width*n on page n; a drag changes it only
     * on release.
     */
    private float scrollPosition;

    /**
     * X of the last ACTION_DOWN; both move and release measure the drag distance from it.
     */
    private float downX;

    private float downY = 0;

    // 滚动器
    private Scroller mScroller;

    // 单个view宽度
    private int width;

    private float mLastMotionX;

    // 当前滚动状态

    private int mTouchState = TOUCH_STATE_REST;

    private int dragScrollX;

    // 不可滚动状态
    private static final int TOUCH_STATE_REST = 0;

    // 可滚动状态
    private static final int TOUCH_STATE_SCROLLING = 1;

    private boolean isTouchFliterEnable = true;

    public SlideBodyView1(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mScroller = new Scroller(context);
    }

    public void setSlidePositionListener(SlidePositionListener listener)
    {
        this.listener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        // Cached for the paging math in touch and scroll code, and stays 0 until the first layout.
        width = getWidth();

        if (getChildCount() == 0)
        {
            return;
        }

        int usingX = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++)
        {
            View childView = getChildAt(i);
            if (childView.getVisibility() != View.GONE)
            {
                // Each child gets the full view size, placed side by side, so with width 1000 the
                // third visible child spans x 2000 to 3000; GONE children take no slot.
                childView.layout(usingX, 0, usingX + width, getHeight());
                usingX = usingX + width;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {

        if (isTouchFliterEnable)
        {
            // While an animation runs, every event, ACTION_DOWN included, is consumed and ignored,
            // so a new drag cannot start mid-settle.
            if(!mScroller.isFinished()){//滚动尚未停止
                return true;
            }
            
            if (mVelocityTracker == null)
            {
                mVelocityTracker = VelocityTracker.obtain();
            }
            mVelocityTracker.addMovement(event);

            int touchType = event.getAction();
            switch (touchType)
            {
            case MotionEvent.ACTION_DOWN: // 按下的时候
                downX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE: // 移动的时候
                // The drag distance is added to the settled offset and negated into a scrollX,
                // e.g. scrollPosition -1000 and a 300 px swipe left gives -(-1000 - 300) = 1300.
                dragScrollX = (int) -(scrollPosition + event.getX() - downX);

                // Clamped to the first and last page; with 3 children and width 1000 the range is
                // 0 to 2000.
                if (dragScrollX < 0)
                    dragScrollX = 0;
                else if (dragScrollX > (getChildCount() - 1) * width)
                    dragScrollX = (getChildCount() - 1) * width;
                this.scrollTo(dragScrollX, 0);
                break;
            case MotionEvent.ACTION_UP: // 抬起的时候
                // The drag is folded into scrollPosition only on release; a value past either end
                // is clamped and no settle animation starts, otherwise the view snaps to a page.
                scrollPosition += event.getX() - downX;// 获得当前view偏移量
                if (scrollPosition > 0)
                    scrollPosition = 0;
                else if (scrollPosition < -(getChildCount() - 1) * width)
                    scrollPosition = -(getChildCount() - 1) * width;
                else
                    scrollToDestination();// 使view回归；
                break;
            default:
                break;
            }
        }
        // Returns true even when filtering is off, so this view consumes every touch it receives.
        return true;
    }

    public void setTouchFliterEnable(boolean isTouchFliterEnable)
    {
        this.isTouchFliterEnable = isTouchFliterEnable;
    }

    private void scrollToDestination()
    {
        float velocity;
        if (mVelocityTracker != null)
        {
            // Pixels per second; a positive value means the finger moved right, toward earlier
            // pages.
            mVelocityTracker.computeCurrentVelocity(1000);
            velocity = (int) mVelocityTracker.getXVelocity();

            if (mVelocityTracker != null)
            {
                mVelocityTracker.recycle();
                mVelocityTracker = null;
            }
        }
        else
        {
            velocity = 0;
        }

        // 终止view动画
        mScroller.abortAnimation();

        // 判断view向左向右移动，并设定移动多少距离
        int i;
        // Integer division truncates toward zero: with width 1000 and scrollPosition -1300 a fast
        // right fling gives i = -1 (page 1) and a fast left fling i = -2 (page 2); a slow release
        // compares the 300 px remainder with half a width and stays on page 1, while -1700 would
        // go to page 2.
        if (velocity > SNAP_VELOCITY)
        {
            i = (int) scrollPosition / width;
        }
        else if (velocity < -SNAP_VELOCITY)
        {
            i = ((int) scrollPosition / width) - 1;
        }
        else
        {
            if (Math.abs(scrollPosition % width) < width / 2)
            {
                i = (int) scrollPosition / width;
            }
            else
            {
                i = ((int) scrollPosition / width) - 1;
            }
        }

        int dx = i * width;

        // setFinalX overrides the end point, so the third argument acts as an absolute target and
        // the animation runs from scrollPosition to dx over SCROLLTIMER ms.
        mScroller.startScroll((int) scrollPosition, 0, dx, 0, SCROLLTIMER);
        mScroller.setFinalX(dx);
        // 更新view状态
        postInvalidate();
    }

    @Override
    public void computeScroll()
    {
        // Runs on each redraw; while the Scroller is active, scrollPosition follows its x and the
        // negated value is applied as scrollX.
        if (mScroller.computeScrollOffset())
        {
            scrollPosition = mScroller.getCurrX();

            if (scrollPosition == mScroller.getFinalX())
            {
                // Reports the page once the final x is reached, e.g. -2000 with width 1000 reports
                // 2.
                listener.slideToIndex((int) Math.abs(scrollPosition / width));
            }

            scrollTo((int) -scrollPosition, 0);
            // Requests the next frame until computeScrollOffset returns false.
            postInvalidate();
        }
    }

    public Scroller getScroller()
    {
        return mScroller;
    }

    public void toPage(int page)
    {
        mScroller.abortAnimation();
        int i;
        if (Math.abs(scrollPosition % width) < width / 2)
        {
            i = (int) scrollPosition / width;
        }
        else
        {
            i = (int) scrollPosition / width;
        }

        // Targets the start of the given page, e.g. page 3 with width 1000 ends at -3000, shown as
        // scrollX 3000, animated from the current offset.
        int dx = -width * page;

        mScroller.startScroll((int) scrollPosition, 0, dx, 0, SCROLLTIMER);
        mScroller.setFinalX(dx);
        postInvalidate();
    }

    @Override
    public void scrollTo(int x, int y)
    {
        super.scrollTo(x, y);
        // Every scroll, from a drag or from the animation, is forwarded as the raw scrollX.
        listener.slideToPosition(x);
    }

    /**
     * When this view serves as another view's listener, a reported index becomes an animated
     * toPage, so it follows that view's page.
     */
    @Override
    public void slideToIndex(int index)
    {
        toPage(index);
    }

    /**
     * Position updates are ignored when this view acts as a listener.
     */
    @Override
    public void slideToPosition(float position)
    {

    }
}
