package com.sydenex.www.dingdinghospital.widget.wheel;

/**
 * 滚轮当前项变化的监听
 */
public interface OnWheelChangedListener {
    /**
     * Called when the current item changes, with the old and the new item index.
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
