package com.quavatra.starts.view.datepicker;

import android.view.View;

/**
 * Called when the user confirms a picker dialog; position is the chosen wheel index.
 */
public interface OnPickerSelectListener {
    void onSelect(View v, int position);
}
