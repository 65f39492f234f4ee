package com.sydenex.www.dingdinghospital.widget.wheel.adapters;

import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮的数据适配器
 */
public interface WheelViewAdapter {

    int getItemsCount();

    /**
     * Returns the view that shows the item at index.
     */
    View getItem(int index, View cachedView, ViewGroup parent);
}
