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

    private void assignViews() {
        mDateTitleData = (DateTitleBar) findViewById(R.id.date_title_data);
        mDateTitleBmi = (DateTitleBar) findViewById(R.id.date_title_bmi);
        mCurveDataView = (MyZxView) findViewById(R.id.curve_data_view);
        mCurveBmiView = (BmiZxView) findViewById(R.id.curve_bmi_view);
        mCurveDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the weight curve opens the full list of entries.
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

        // Mode 0–3 picks day, week, month or year data, and the same number goes to the view.
        // Other modes change nothing.
        mDateTitleBmi.setCallBack(new DateTitleBar.CallBack() {
            @Override
            public void setDataMode(int i) {
                switch (i) {
                    case DateTitleBar.DAY:
                        // weightDataProvider is assigned in initData, so it must be set before the
                        // first mode change arrives.
                        mCurveBmiView.setGaveWorth(weightDataProvider.gethDayData(), BmiZxView.MODE_DAY);
                        break;
                    case DateTitleBar.WEEK:
                        mCurveBmiView.setGaveWorth(weightDataProvider.getWeekData(), BmiZxView.MODE_WEEK);
                        break;
                    case DateTitleBar.MONTH:
                        mCurveBmiView.setGaveWorth(weightDataProvider.getMonthData(), BmiZxView.MODE_MOUNTH);
                        break;
                    case DateTitleBar.YEAR:
                        mCurveBmiView.setGaveWorth(weightDataProvider.getYearData(), BmiZxView.MODE_YEAR);
                        break;
                }
            }
        });
        mDateTitleData.setCallBack(new DateTitleBar.CallBack() {
            @Override
            public void setDataMode(int i) {
                switch (i) {
                    case DateTitleBar.DAY:
                        mCurveDataView.setGaveWorth(weightDataProvider.gethDayData(), MyZxView.MODE_DAY);
                        break;
                    case DateTitleBar.WEEK:
                        mCurveDataView.setGaveWorth(weightDataProvider.getWeekData(), MyZxView.MODE_WEEK);
                        break;
                    case DateTitleBar.MONTH:
                        mCurveDataView.setGaveWorth(weightDataProvider.getMonthData(), MyZxView.MODE_MOUNTH);
                        break;
                    case DateTitleBar.YEAR:
                        mCurveDataView.setGaveWorth(weightDataProvider.getYearData(), MyZxView.MODE_YEAR);
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {
        // Shared provider instance, used by both views and both mode callbacks.
        weightDataProvider = WeightDataProvider.getInstance(this);
        List<WeightData> datas = weightDataProvider.gethDayData();
        // Both views start in day mode (0) with the same list.
        mCurveBmiView.setGaveWorth(datas, BmiZxView.MODE_DAY);
        mCurveDataView.setGaveWorth(datas, MyZxView.MODE_DAY);
    }

    @Override
    public void onClick(View view) {

    }
}
