/*
 * Shows toasts through one shared Toast instance and changes its text and duration each time, so a
 * new message replaces the previous one instead of queuing behind it.
 */
package com.jalvino.adcommon.util;

import android.widget.Toast;

import com.jalvino.biyun.App;

/**
 * Toast工具类
 */
public class ToastTool {

    private static Toast mtoast = Toast.makeText(App.getInstance(),"",Toast.LENGTH_SHORT);
    private static boolean isEnable = true;

    private ToastTool(){};

    /**
     * 单例吐司，在循环时可以取消吐司上次的等待时长
     */
    public static void showToast(final String text, final int duration){
        // All work is posted to the UI thread. It returns early when toasts are disabled or the
        // application instance is null, and creates a new Toast only if mtoast is null.
        App.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if(!isEnable)
                    return;
                if(App.getInstance()==null)
                    return;
                if(mtoast==null){
                    mtoast = Toast.makeText(App.getInstance(), text, duration);
                    mtoast.show();
                }else{
                    mtoast.setText(text);
                    mtoast.setDuration(duration);
                    mtoast.show();
                }
            }
        });

    }

    public static void cancelToast() {
        if (mtoast != null)
            mtoast.cancel();
    }

    public static void showToast(String text) {
        showToast(text, Toast.LENGTH_LONG);
    }

    public static void enableToast() {
        isEnable = true;
    }

}
