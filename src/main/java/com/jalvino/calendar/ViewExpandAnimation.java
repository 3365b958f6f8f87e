/*
 * Animates a view's layout height over 200 ms, setting its LinearLayout parameters each frame and
 * requesting layout so the view is sized again.
 */
package com.jalvino.calendar;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

public class  ViewExpandAnimation extends Animation{
	private View mAnimationView     = null;   
    private LinearLayout.LayoutParams mViewLayoutParams = null;  
    private int mStart      = 0;  
    private int mEnd        = 0;  
	
	public ViewExpandAnimation(View v,int start,int end)  
    {  
        animationSettings(v, start, end);  
    }  
  
    private void animationSettings(View v,int start,int end)   
    {  
        setDuration(200);  
        mAnimationView = v;  
        // The view must carry LinearLayout.LayoutParams, or this cast throws.
        mViewLayoutParams   = (LinearLayout.LayoutParams)v.getLayoutParams();  
        mStart      = v.getLayoutParams().height;  
        // The current height picks the direction: at start it goes to end, otherwise back to
        // start, so start 300, end 360 at height 360 shrinks to 300.
        mEnd        = (mStart == start) ? end : start;   
        mAnimationView.setVisibility(View.VISIBLE);  
    }  
	 @Override  
	    protected void applyTransformation(float interpolatedTime, Transformation t) {  
	        super.applyTransformation(interpolatedTime, t);  
	        // Height moves linearly, so 300 to 360 at 0.5 gives 330.
	        mViewLayoutParams.height = mStart + (int)((mEnd - mStart) * interpolatedTime);
	        mAnimationView.requestLayout();  
	    }  
}
