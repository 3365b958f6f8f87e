package com.jalvino.biyun.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.jalvino.biyun.data.YeSqliteUtil;
import com.jalvino.biyun.model.WeightModel;

/**
 * The weight picker of the calendar: whole kilos and tenths, kept for the picked day.
 */
public class WeightSelect {
    private static WeightSelect instance;

    public static WeightSelect getInstance() {
        if (instance == null) {
            instance = new WeightSelect();
        }
        return instance;
    }

    public interface IWeightCallback {
        void onCallback(String weight);
    }

    /**
     * Shows the picker at the day's stored weight (50 kg when none); on confirm the weight is
     * saved as the day's WeightModel and handed to the callback, e.g. "52.5".
     */
    public void selectWeight(final Context context, final long dayMillis, final IWeightCallback callback) {
        float weight = 50f;
        WeightModel saved = YeSqliteUtil.getInstance(context).getWeight(dayMillis);
        if (saved != null && saved.weight.matches("\\d+(\\.\\d)?")) {
            weight = Float.parseFloat(saved.weight);
        }
        final NumberPicker kilos = picker(context, 30, 150, (int) weight);
        final NumberPicker tenths = picker(context, 0, 9, Math.round(weight * 10) % 10);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        layout.addView(kilos);
        layout.addView(tenths);
        new AlertDialog.Builder(context).setTitle("体重（kg）").setView(layout).setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        WeightModel model = new WeightModel();
                        model.time = dayMillis;
                        model.weight = kilos.getValue() + "." + tenths.getValue();
                        YeSqliteUtil.getInstance(context).addWeight(model);
                        callback.onCallback(model.weight);
                    }
                }).show();
    }

    private NumberPicker picker(Context context, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        return picker;
    }
}
