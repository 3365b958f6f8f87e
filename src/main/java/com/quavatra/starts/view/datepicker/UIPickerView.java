/*
 * Wraps a WheelView in an AlertDialog that has a cancel button and a confirm button. A caller
 * fills the wheel with setWheelValue, may set a title and a start index, and then calls show.
 * Confirming hands the wheel and its current index to the listener set last. Cancelling closes the
 * dialog with no callback.
 */
package com.quavatra.starts.view.datepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A dialog with one wheel. "确定" closes it and tells the listener the chosen index.
 */
public class UIPickerView {
    private final WheelView wheel;
    private final AlertDialog dialog;
    private OnPickerSelectListener listener;

    public UIPickerView(Context context) {
        wheel = new WheelView(context);
        dialog = new AlertDialog.Builder(context)
                .setTitle("")
                .setView(wheel)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // With no listener set, confirming only closes the dialog.
                        if (listener != null) {
                            listener.onSelect(wheel, wheel.getCurrentItem());
                        }
                    }
                })
                .create();
    }

    public void setWheelValue(String[] values) {
        wheel.setAdapter(new ArrayPickerAdapter<>(values));
    }

    public void setTitle(String title) {
        dialog.setTitle(title);
    }

    public void setCurrentItem(int index) {
        wheel.setCurrentItem(index);
    }

    public int getCurrentItem() {
        return wheel.getCurrentItem();
    }

    /**
     * Needs setWheelValue first, since it reads the wheel's adapter. It returns the adapter's text
     * at the current index.
     */
    public String getSelectWheelValue() {
        return wheel.getAdapter().getItem(wheel.getCurrentItem());
    }

    public void setOnPickerSelectListener(OnPickerSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    public void close() {
        dialog.dismiss();
    }
}
