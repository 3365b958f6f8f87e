/*
 * Builds all three wheels and the dialog in the constructor. updateDays rebuilds the day wheel
 * from the year and month currently shown. The listener receives only the day index, so the chosen
 * date is read through the getters.
 */
package com.quavatra.starts.view.datepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;

import java.util.Calendar;

/**
 * A date dialog of three wheels (year, month, day), opening on today. The day wheel follows the
 * length of the chosen month. "确定" closes it and calls the listener; the getters give the date.
 */
public class UIDatePicker {
    private static final int FIRST_YEAR = 1949;
    private final WheelView yearView;
    private final WheelView monthView;
    private final WheelView dayView;
    private final AlertDialog dialog;
    private OnPickerSelectListener listener;

    public UIDatePicker(Context context) {
        Calendar today = Calendar.getInstance();
        yearView = new WheelView(context);
        yearView.setAdapter(new NumericPickerAdapter(FIRST_YEAR, 2100));
        yearView.setLabel("年");
        // Wheel indexes count from FIRST_YEAR, so the index is the year minus 1949.
        yearView.setCurrentItem(today.get(Calendar.YEAR) - FIRST_YEAR);
        monthView = new WheelView(context);
        monthView.setAdapter(new NumericPickerAdapter(1, 12, "%02d"));
        monthView.setLabel("月");
        monthView.setCyclic(true);
        // Calendar.MONTH is 0-based, which matches the index of "01".."12".
        monthView.setCurrentItem(today.get(Calendar.MONTH));
        dayView = new WheelView(context);
        dayView.setLabel("日");
        dayView.setCyclic(true);
        // updateDays reads both the year and the month wheels, so it must run after they are set
        // and before the day wheel has an item set.
        updateDays();
        // DAY_OF_MONTH is 1-based and the wheel index 0-based.
        dayView.setCurrentItem(today.get(Calendar.DAY_OF_MONTH) - 1);
        WheelView.OnPickerChangedListener daysFollow = new WheelView.OnPickerChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays();
            }
        };
        // The listeners are added after the initial setup, so setting the starting items does not
        // rebuild the days again.
        yearView.addChangingListener(daysFollow);
        monthView.addChangingListener(daysFollow);

        LinearLayout layout = new LinearLayout(context);
        for (WheelView wheel : new WheelView[]{yearView, monthView, dayView}) {
            layout.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        dialog = new AlertDialog.Builder(context)
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            // The position passed is the day index, e.g. 0 for "01".
                            listener.onSelect(dayView, dayView.getCurrentItem());
                        }
                    }
                })
                .create();
    }

    private void updateDays() {
        Calendar month = Calendar.getInstance();
        // clear drops the current time fields, so only the year, month and day 1 set next count.
        month.clear();
        month.set(Integer.parseInt(getYear()), Integer.parseInt(getMonth()) - 1, 1);
        // The length comes from the calendar: "02" in a leap year gives 1..29, "04" gives 1..30.
        dayView.setAdapter(new NumericPickerAdapter(1, month.getActualMaximum(Calendar.DAY_OF_MONTH), "%02d"));
    }

    public void setOnPickerSelectListener(OnPickerSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    public String getYear() {
        // The year is the wheel's item text, e.g. "1949" at index 0.
        return yearView.getAdapter().getItem(yearView.getCurrentItem());
    }

    /**
     * The month, 1-based ("01".."12").
     */
    public String getMonth() {
        return monthView.getAdapter().getItem(monthView.getCurrentItem());
    }

    public String getDay() {
        // The day comes as two digits, "01".."31", from the day adapter.
        return dayView.getAdapter().getItem(dayView.getCurrentItem());
    }
}
