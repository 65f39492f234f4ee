package com.sydenex.www.dingdinghospital.widget.calendar.view;

import android.support.annotation.NonNull;

import com.sydenex.www.dingdinghospital.widget.calendar.CalendarDay;
import com.sydenex.www.dingdinghospital.widget.calendar.MaterialCalendarView;

/**
 * 日历选中某一天的监听
 */
public interface OnDateSelectedListener {
    /**
     * Called when the user taps a day that may be picked.
     */
    void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected);
}
