/*
 * Shows a calendar for picking a date. On a pick, it hands the day to the host JKGLXuanZeActivity
 * both as text and as a Calendar, then asks the host to move on to choosing a doctor. The host
 * must be a JKGLXuanZeActivity, since every step casts baseActivity to it.
 */
package com.sydenex.www.dingdinghospital.fragment;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sydenex.www.dingdinghospital.R;
import com.sydenex.www.dingdinghospital.activity.JKGLXuanZeActivity;
import com.sydenex.www.dingdinghospital.app.BaseFragment;
import com.sydenex.www.dingdinghospital.widget.calendar.CalendarDay;
import com.sydenex.www.dingdinghospital.widget.calendar.MaterialCalendarView;
import com.sydenex.www.dingdinghospital.widget.calendar.view.OnDateSelectedListener;

import java.util.Calendar;
import java.util.Date;

public class JKGLChooseDateFragment extends BaseFragment {
    private View view;
    private MaterialCalendarView calendarView;

    @Override
    public View getLayout(LayoutInflater inflater, ViewGroup container) {
        // Inflated with no parent, so layout params from the layout's root are not applied.
        view = inflater.inflate(R.layout.fragment_choose_date, null);
        return view;
    }

    @Override
    public void initView() {
        calendarView = (MaterialCalendarView) view.findViewById(R.id.calendarView);
    }

    @Override
    public void initListener() {
        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                ((JKGLXuanZeActivity) baseActivity).setDate(date.getYear() + "年" + (date.getMonth()+1) + "月" + date.getDay() + "日");
                // The Calendar is stored after the text, and startChooseDoctor runs last, so both
                // forms of the chosen day are already in place when it is called.
                Calendar calendar = Calendar.getInstance();//定义日期实例
                calendar.setTime(date.getDate());//设置日期
                ((JKGLXuanZeActivity) baseActivity).setDate(calendar);
                ((JKGLXuanZeActivity) baseActivity).startChooseDoctor();
            }
        });
        // Today becomes the earliest date the calendar offers, so past days cannot be picked.
        calendarView.setMinimumDate(new Date());
    }

    @Override
    public void initData() {

    }
}
