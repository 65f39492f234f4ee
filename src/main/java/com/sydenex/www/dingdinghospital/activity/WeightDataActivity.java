/*
 * Shows weight records from WeightDataProvider as two charts, a weight curve in MyZxView and a BMI
 * curve in BmiZxView. Each chart has its own DateTitleBar, whose callback reloads only that chart
 * with the day, week, month or year list for the chosen mode. initData loads the day list into
 * both charts, and tapping the weight chart opens WeightListActivity.
 */
package com.sydenex.www.dingdinghospital.activity;

import android.view.View;

import com.sydenex.www.dingdinghospital.R;
import com.sydenex.www.dingdinghospital.app.BaseActivity;
import com.sydenex.www.dingdinghospital.dao.WeightData;
import com.sydenex.www.dingdinghospital.dao.WeightDataProvider;
import com.sydenex.www.dingdinghospital.widget.BmiZxView;
import com.sydenex.www.dingdinghospital.widget.DateTitleBar;
import com.sydenex.www.dingdinghospital.widget.MyZxView;

import java.util.List;

/**
 * 体重数据
 */

public class WeightDataActivity extends BaseActivity implements View.OnClickListener {


    //数据列表
    private MyZxView mCurveDataView;
    private DateTitleBar mDateTitleData, mDateTitleBmi;
    //BMI指数文本自定义视图动画
    private BmiZxView mCurveBmiView;
    private WeightDataProvider weightDataProvider;

    /**
     * Looks up the four views. initListener and initData call methods on them, so this has to run
     * first.
     */
    private void assignViews() {
        mDateTitleData = (DateTitleBar) findViewById(R.id.date_title_data);
        mDateTitleBmi = (DateTitleBar) findViewById(R.id.date_title_bmi);
        mCurveDataView = (MyZxView) findViewById(R.id.curve_data_view);
        mCurveBmiView = (BmiZxView) findViewById(R.id.curve_bmi_view);
        mCurveDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(WeightListActivity.class);
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_weight_data;
    }

    @Override
    public void initView() {

        assignViews();
    }

    @Override
    public void initListener() {

        // The callbacks read weightDataProvider only when a mode is picked, so it has to be set by
        // initData before any mode change is delivered.
        mDateTitleBmi.setCallBack(new DateTitleBar.CallBack() {
            @Override
            public void setDataMode(int mode) {
                switch (mode) {
                    case DateTitleBar.DAY:
                        mCurveBmiView.setWeightDatas(weightDataProvider.getDayData(), BmiZxView.MODE_DAY);
                        break;
                    case DateTitleBar.WEEK:
                        mCurveBmiView.setWeightDatas(weightDataProvider.getWeekData(), BmiZxView.MODE_WEEK);
                        break;
                    case DateTitleBar.MONTH:
                        mCurveBmiView.setWeightDatas(weightDataProvider.getMonthData(), BmiZxView.MODE_MOUNTH);
                        break;
                    case DateTitleBar.YEAR:
                        mCurveBmiView.setWeightDatas(weightDataProvider.getYearData(), BmiZxView.MODE_YEAR);
                        break;
                }
            }
        });
        mDateTitleData.setCallBack(new DateTitleBar.CallBack() {
            @Override
            public void setDataMode(int mode) {
                // Same mapping as the BMI bar, but using MyZxView's mode constants for the weight
                // curve.
                switch (mode) {
                    case DateTitleBar.DAY:
                        mCurveDataView.setWeightDatas(weightDataProvider.getDayData(), MyZxView.MODE_DAY);
                        break;
                    case DateTitleBar.WEEK:
                        mCurveDataView.setWeightDatas(weightDataProvider.getWeekData(), MyZxView.MODE_WEEK);
                        break;
                    case DateTitleBar.MONTH:
                        mCurveDataView.setWeightDatas(weightDataProvider.getMonthData(), MyZxView.MODE_MOUNTH);
                        break;
                    case DateTitleBar.YEAR:
                        mCurveDataView.setWeightDatas(weightDataProvider.getYearData(), MyZxView.MODE_YEAR);
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {
        weightDataProvider = WeightDataProvider.getInstance(this);
        // Both charts start from the same day list. Each DateTitleBar can later move its own chart
        // to another range without touching the other.
        List<WeightData> datas = weightDataProvider.getDayData();
        mCurveBmiView.setWeightDatas(datas, BmiZxView.MODE_DAY);
        mCurveDataView.setWeightDatas(datas, MyZxView.MODE_DAY);
    }

    @Override
    public void onClick(View view) {

    }
}
