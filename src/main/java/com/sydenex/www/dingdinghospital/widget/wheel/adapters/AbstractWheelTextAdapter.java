package com.sydenex.www.dingdinghospital.widget.wheel.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 文字滚轮适配器
 * Base of the text adapters: each item is a TextView.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    public static final int DEFAULT_TEXT_COLOR = 0xFF585858;
    public static final int DEFAULT_TEXT_SIZE = 24;

    protected Context context;

    private int textColor = DEFAULT_TEXT_COLOR;
    // in pixels
    private int textSize = DEFAULT_TEXT_SIZE;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    /**
     * Text size in pixels.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * Returns the text of the item at index.
     */
    public abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        TextView textView;
        if (cachedView instanceof TextView) {
            textView = (TextView) cachedView;
        } else {
            textView = new TextView(context);
        }
        textView.setText(getItemText(index));
        configureTextView(textView);
        return textView;
    }

    /**
     * Sets the colour, size and centring of an item's text.
     */
    protected void configureTextView(TextView view) {
        view.setTextColor(textColor);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        view.setLines(1);
    }
}
