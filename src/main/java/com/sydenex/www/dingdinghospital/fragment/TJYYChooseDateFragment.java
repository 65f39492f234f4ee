/*
 * Shows a calendar from which the user picks an appointment day no earlier than today. Each
 * selection is handed to the hosting TJYYXuanZeActivity both as a display string and as a
 * Calendar, and the activity is then told to move on to choosing a doctor.
 */
package com.sydenex.www.dingdinghospital.fragment;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sydenex.www.dingdinghospital.R;
import com.sydenex.www.dingdinghospital.activity.TJYYXuanZeActivity;
import com.sydenex.www.dingdinghospital.app.BaseFragment;
import com.sydenex.www.dingdinghospital.widget.calendar.CalendarDay;
import com.sydenex.www.dingdinghospital.widget.calendar.MaterialCalendarView;
import com.sydenex.www.dingdinghospital.widget.calendar.view.OnDateSelectedListener;

import java.util.Calendar;
import java.util.Date;

/**
 * 选择就诊时间
 */
public class TJYYChooseDateFragment extends BaseFragment {


    private View view;
    private MaterialCalendarView calendarView;

    @Override
    public View getLayout(LayoutInflater inflater, ViewGroup container) {
        // Inflated with no parent; view is kept so initView can find the calendar in it.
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
                ((TJYYXuanZeActivity) baseActivity).setDate(date.getYear() + "年" + (date.getMonth() + 1) + "月" + date.getDay() + "日");
                // CalendarDay months start at 0, hence the +1 in the string above: a January pick
                // gives "…年1月…日". The same day is then passed as a Calendar before
                // startChooseDoctor, so the doctor list can read it.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date.getDate());
                ((TJYYXuanZeActivity) baseActivity).setDate(calendar);
                ((TJYYXuanZeActivity) baseActivity).startChooseDoctor();
            }
        });
        // Days before today cannot be selected.
        calendarView.setMinimumDate(new Date());
    }

    @Override
    public void initData() {

    }
}
