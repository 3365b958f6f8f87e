package com.jalvino.biyun.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.PopupWindow;

import com.jalvino.biyun.R;

/**
 *
 * 自定义popupwindow
 *
 */
public class MyPopupWindow extends PopupWindow {

	/**
	 * Builds a focusable popup of the given size that closes when the user touches outside it. The
	 * transparent background drawable set below is what lets outside touches dismiss it on older
	 * Android versions.
	 */
	public MyPopupWindow(Context context, int width, int height) {
		this.setFocusable(true); // 设置PopupWindow可获得焦点
		this.setTouchable(true); // 设置PopupWindow可触摸
		this.setOutsideTouchable(true); // 设置非PopupWindow区域可触摸
		/** 设置PopupWindow弹出窗体的宽 */
		this.setWidth(width);
		/** 设置PopupWindow弹出窗体的高 */
		this.setHeight(height);
		/** 设置PopupWindow弹出窗体动画效果 */
		this.setAnimationStyle(R.style.AnimCenter);
		/** 实例化一个ColorDrawable颜色为全透明 */
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		/** 设置PopupWindow弹出窗体的背景 */
		this.setBackgroundDrawable(dw);
	}
}
