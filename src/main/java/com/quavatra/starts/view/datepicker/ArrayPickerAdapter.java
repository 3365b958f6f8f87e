package com.quavatra.starts.view.datepicker;

/**
 * The items of a WheelView, shown by their text.
 */
public class ArrayPickerAdapter<T> {
    private final T[] items;

    public ArrayPickerAdapter(T[] items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.length;
    }

    public String getItem(int index) {
        return String.valueOf(items[index]);
    }
}
