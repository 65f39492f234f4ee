/*
 * A horizontal bar of four tabs (day, week, month, year) inflated from a layout. Tapping a tab
 * highlights it through setMode and then passes the matching constant to the registered CallBack.
 * setMode can also be called directly to change the highlight without notifying anyone.
 */
package com.sydenex.www.dingdinghospital.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydenex.www.dingdinghospital.R;

/**
 * 数据布局
 */
public class DateTitleBar extends LinearLayout implements View.OnClickListener {
    private TextView mTvDay;
    private TextView mTvWeek;
    private TextView mTvMonth;
    private TextView mTvYear;
    /**
     * These values match BmiZxView's MODE_ constants, so a value passed to the callback can go
     * straight into setWeightDatas.
     */
    public static final int DAY = 0;
    public static final int WEEK = 1;
    public static final int MONTH = 2;
    public static final int YEAR = 3;

    /**
     * All four tabs route their clicks to this view's onClick.
     */
    private void assignViews(View view) {
        mTvDay = (TextView) view.findViewById(R.id.tv_day);
        mTvWeek = (TextView) view.findViewById(R.id.tv_week);
        mTvMonth = (TextView) view.findViewById(R.id.tv_month);
        mTvYear = (TextView) view.findViewById(R.id.tv_year);
        mTvDay.setOnClickListener(this);
        mTvWeek.setOnClickListener(this);
        mTvMonth.setOnClickListener(this);
        mTvYear.setOnClickListener(this);

    }

    public DateTitleBar(Context context) {
        super(context);
    }

    int unSelectColor;
    int selectColor;

    public DateTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        unSelectColor = context.getResources().getColor(R.color.white);
        selectColor = context.getResources().getColor(R.color.zxview_select);
        // Passing this as the root attaches the inflated children to this LinearLayout, so the
        // returned view is this one.
        View view = View.inflate(context, R.layout.layout_date_title, this);
        assignViews(view);
    }

    public DateTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Resets every tab to the unselected colour, then highlights one. A value outside 0–3 leaves
     * none highlighted.
     */
    public void setMode(int mode) {
        mTvDay.setBackgroundColor(unSelectColor);
        mTvMonth.setBackgroundColor(unSelectColor);
        mTvYear.setBackgroundColor(unSelectColor);
        mTvWeek.setBackgroundColor(unSelectColor);
        switch (mode) {
            case DAY:
                mTvDay.setBackgroundColor(selectColor);
                break;
            case WEEK:
                mTvWeek.setBackgroundColor(selectColor);
                break;
            case MONTH:
                mTvMonth.setBackgroundColor(selectColor);
                break;
            case YEAR:
                mTvYear.setBackgroundColor(selectColor);
                break;
        }
    }

    /**
     * onClick calls this without a null check, so setCallBack must run before any tab can be
     * tapped.
     */
    CallBack callBack;

    public CallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onClick(View v) {
        // Picks the tab by view id. The highlight is updated first, then the listener is told the
        // new mode.
        switch (v.getId()) {

            case R.id.tv_day:
                setMode(DAY);
                callBack.setDataMode(DAY);
                break;
            case R.id.tv_week:
                setMode(WEEK);
                callBack.setDataMode(WEEK);
                break;
            case R.id.tv_month:
                setMode(MONTH);
                callBack.setDataMode(MONTH);
                break;
            case R.id.tv_year:
                setMode(YEAR);
                callBack.setDataMode(YEAR);
                break;
        }
    }

    /**
     * Receives one of DAY, WEEK, MONTH or YEAR.
     */
    public interface CallBack {
        void setDataMode(int dataModel);
    }
}
