package com.jalvino.biyun.util;

import android.content.Context;
import android.view.View;

import com.jalvino.biyun.data.YeSqliteUtil;
import com.jalvino.biyun.model.WeightModel;
import com.quavatra.starts.view.datepicker.OnPickerSelectListener;
import com.quavatra.starts.view.datepicker.UIPickerView;

import java.util.Arrays;

/**
 * The weight picker of the calendar: 30.0 to 150.0 kg in tenths, kept for the picked day.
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
     * Shows the picker at the day's stored weight (50.0 when none); on confirm the weight is saved
     * as the day's WeightModel and handed to the callback, e.g. "52.5".
     */
    public void selectWeight(final Context context, final long dayMillis, final IWeightCallback callback) {
        final String[] weights = new String[1201];
        for (int i = 0; i < weights.length; i++) {
            weights[i] = (30 + i / 10) + "." + (i % 10);
        }
        WeightModel saved = YeSqliteUtil.getInstance(context).getWeight(dayMillis);
        int current = saved != null ? Arrays.asList(weights).indexOf(saved.weight) : -1;
        UIPickerView picker = new UIPickerView(context);
        picker.setTitle("体重（kg）");
        picker.setWheelValue(weights);
        picker.setCurrentItem(current >= 0 ? current : 200);
        picker.setOnPickerSelectListener(new OnPickerSelectListener() {
            @Override
            public void onSelect(View v, int position) {
                WeightModel model = new WeightModel();
                model.time = dayMillis;
                model.weight = weights[position];
                YeSqliteUtil.getInstance(context).addWeight(model);
                callback.onCallback(model.weight);
            }
        });
        picker.show();
    }
}
