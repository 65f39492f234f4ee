/*
 * Serves an array's elements as wheel items, with the array length as the item count; CharSequence
 * elements are shown as they are and all other elements through toString().
 */
package com.sydenex.www.dingdinghospital.widget.wheel.adapters;

import android.content.Context;

/**
 * 数组滚轮适配器
 * Each item shows the array element's toString().
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

    /**
     * Kept by reference, so later writes to the array show up at the wheel's next rebuild.
     */
    private T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < items.length) {
            T item = items[index];
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }
}
