/*
 * Registration step that picks a birth date with three wheels and passes it on. The user bean
 * arrives in the Intent. initData fills the year wheel from 1990 to the current year, fills the
 * month and day wheels and preselects today. Turning the year or month wheel calls updateDays,
 * which rebuilds the day wheel for that month's length. The next button joins the three wheel
 * texts into the bean's birthday and hands the bean to RegisterInfoActivity.
 */
package com.sydenex.www.dingdinghospital.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.sydenex.www.dingdinghospital.R;
import com.sydenex.www.dingdinghospital.app.BaseActivity;
import com.sydenex.www.dingdinghospital.bean.UserBean;
import com.sydenex.www.dingdinghospital.utils.DensityUtil;
import com.sydenex.www.dingdinghospital.widget.Topbar;
import com.sydenex.www.dingdinghospital.widget.wheel.OnWheelChangedListener;
import com.sydenex.www.dingdinghospital.widget.wheel.WheelView;
import com.sydenex.www.dingdinghospital.widget.wheel.adapters.ArrayWheelAdapter;
import com.sydenex.www.dingdinghospital.widget.wheel.adapters.NumericWheelAdapter;

import java.util.Calendar;

public class RegisterBirthdayActivity extends BaseActivity
{
    @Bind(R.id.wheelYear)
    WheelView wheelYear;

    @Bind(R.id.wheelMounth)
    WheelView wheelMounth;

    @Bind(R.id.wheelDay)
    WheelView wheelDay;

    private Topbar topBar;

    /**
     * Registration data carried between steps under the Intent extra bean; this step only sets its
     * birthday.
     */
    private UserBean userBean;

    @Override
    public void preInit()
    {
        super.preInit();
        userBean = (UserBean) getIntent().getSerializableExtra("bean");
    }

    @Override
    public int getLayout()
    {
        return R.layout.activity_birthday;
    }

    @Override
    public void initView()
    {
        initTopBar();
    }

    private void initTopBar()
    {
        topBar = (Topbar) findViewById(R.id.topBar);
        topBar.setTitle("(3/5)宝宝生日");
        topBar.setNextText("下一步");
        topBar.setTopbarListener(new Topbar.TopbarClickListener()
        {
            @Override
            public void backClick()
            {
                finish();
            }

            @Override
            public void nextClick()
            {
                // Joins the texts shown on the three wheels with no zero padding: 2015, month 3
                // and day 5 give 2015-3-5.
                StringBuffer sb = new StringBuffer();
                sb.append(yearAdapter.getItemText(wheelYear.getCurrentItem()));
                sb.append("-");
                sb.append(monthAdapter.getItemText(wheelMounth.getCurrentItem()));
                sb.append("-");
                sb.append(dayAdapter.getItemText(wheelDay.getCurrentItem()));

                userBean.setBirthday(sb.toString());

                // The updated bean goes to the next step under the same extra name it arrived
                // under.
                Intent intent = new Intent(mContext, RegisterInfoActivity.class);
                intent.putExtra("bean", userBean);
                startActivity(intent);
            }
        });
    }

    //日期变化
    OnWheelChangedListener listener;

    @Override
    public void initListener()
    {
        // initData attaches this listener to the year and month wheels, so it relies on
        // initListener having run first.
        listener = new OnWheelChangedListener()
        {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue)
            {
                updateDays(wheelYear, wheelMounth, wheelDay);
            }

        };
    }

    //日期适配器
    DateNumericAdapter dayAdapter;
    DateArrayAdapter monthAdapter;
    DateNumericAdapter yearAdapter;
    @Override
    public void initData()
    {
        Calendar c = Calendar.getInstance();

        // Calendar.MONTH counts from 0, matching the indices of the months array, so index 0 shows
        // 1.
        int curMonth = c.get(Calendar.MONTH);
        String months[] = new String[] {"1", "2", "3", "4", "5", "6",
                "7", "8", "9", "10", "11", "12"};
        monthAdapter = new DateArrayAdapter(this, months, curMonth);
        wheelMounth.setViewAdapter(monthAdapter);
        // The item is set before the change listener is added, so this preset and the year preset
        // do not call updateDays; the explicit call below runs it once.
        wheelMounth.setCurrentItem(curMonth);
        wheelMounth.setWheelForeground(R.drawable.wheel_val_holo);
        wheelMounth.setVisibleItems(5);

        wheelMounth.addChangingListener(listener);

        int curYear = c.get(Calendar.YEAR);
        // Years run from 1990 to the current year inclusive; the wheel position is set separately
        // below.
        yearAdapter = new DateNumericAdapter(this,1990,curYear,curYear-1990);
        wheelYear.setViewAdapter(yearAdapter);
        // the wheel takes an index, and the first item is 1990
        wheelYear.setCurrentItem(curYear - 1990);
        wheelYear.setWheelForeground(R.drawable.wheel_val_holo);
        wheelYear.setVisibleItems(5);

        wheelYear.addChangingListener(listener);

        // Reads the preset year and month and installs the day adapter before today's day is
        // selected.
        updateDays(wheelYear, wheelMounth, wheelDay);

        wheelDay.setWheelForeground(R.drawable.wheel_val_holo);
        // Day index is day of month minus 1; the range from updateDays covers it because the year
        // and month are today's.
        wheelDay.setCurrentItem(c.get(Calendar.DAY_OF_MONTH)-1);
        wheelDay.setVisibleItems(5);


    }

    /**
     * Updates day wheel. Sets max days according to selected month and year
     */
    void updateDays(WheelView year, WheelView month, WheelView day) {
        Calendar calendar = Calendar.getInstance();
        // The 1st exists in every month, so today's day (say the 31st) cannot roll February over.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Year index i stands for 1990 + i, matching the start of the year adapter.
        calendar.set(Calendar.YEAR, 1990 + year.getCurrentItem());
        calendar.set(Calendar.MONTH, month.getCurrentItem());

        int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The last argument is 0 here, since the day of month was set to 1.
        dayAdapter = new DateNumericAdapter(this, 1, maxDays, calendar.get(Calendar.DAY_OF_MONTH)-1);
        day.setViewAdapter(dayAdapter);
        // Keeps the chosen day but clamps it to the month's length: going from the 31st to
        // February 2015 gives min(28, 31) = 28, so index 27.
        int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
        day.setCurrentItem(curDay-1, true);
    }
    /**
     * 滚动的Adapter 滚动数字
     */
    private class DateNumericAdapter extends NumericWheelAdapter
    {
        // Index of current item
        int currentItem;
        int currentValue;

        public DateNumericAdapter(Context context, int minValue, int maxValue,
                                  int current)
        {
            super(context, minValue, maxValue);
            this.currentValue = current;
            setTextSize((int) DensityUtil.sp2px(context, 10));
        }

        @Override
        protected void configureTextView(TextView view)
        {
            super.configureTextView(view);
            view.setTypeface(Typeface.SANS_SERIF);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent)
        {
            currentItem = index;
            return super.getItem(index, cachedView, parent);
        }
    }

    /**
     * Same styling and index tracking as DateNumericAdapter, but for a fixed array of strings,
     * used here for the months.
     */
    private class DateArrayAdapter extends ArrayWheelAdapter<String>
    {
        // Index of current item
        int currentItem;
        int currentValue;

        public DateArrayAdapter(Context context, String[] items, int current)
        {
            super(context, items);
            this.currentValue = current;
            setTextSize((int) DensityUtil.sp2px(context, 10));
        }

        @Override
        protected void configureTextView(TextView view)
        {
            super.configureTextView(view);
            view.setTypeface(Typeface.SANS_SERIF);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent)
        {
            currentItem = index;
            return super.getItem(index, cachedView, parent);
        }
    }
}
