package com.quavatra.starts.view.datepicker;

/**
 * The numbers min..max for a WheelView, written with a String.format pattern (plain by default).
 */
public class NumericPickerAdapter extends ArrayPickerAdapter<String> {

    public NumericPickerAdapter(int min, int max) {
        this(min, max, "%d");
    }

    public NumericPickerAdapter(int min, int max, String format) {
        super(numbers(min, max, format));
    }

    private static String[] numbers(int min, int max, String format) {
        String[] items = new String[max - min + 1];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.format(format, min + i);
        }
        return items;
    }
}
