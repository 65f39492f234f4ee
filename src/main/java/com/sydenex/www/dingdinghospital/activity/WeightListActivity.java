/*
 * Shows every stored weight record in a vertical list. initData reads all records from the
 * WeightDataProvider singleton and drops each record whose data_time equals the one just before
 * it. It then hands the reduced list to a WeightListAdapter on the RecyclerView found in initView.
 */
package com.sydenex.www.dingdinghospital.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.sydenex.www.dingdinghospital.R;
import com.sydenex.www.dingdinghospital.adapter.WeightListAdapter;
import com.sydenex.www.dingdinghospital.app.BaseActivity;
import com.sydenex.www.dingdinghospital.dao.WeightData;
import com.sydenex.www.dingdinghospital.dao.WeightDataProvider;

import java.util.ArrayList;
import java.util.List;

public class WeightListActivity extends BaseActivity {
    private RecyclerView mRecycleView;

    WeightListAdapter weightListAdapter;
    List<WeightData> weightDatas;
    WeightDataProvider weightDataProvider;

    @Override
    public int getLayout() {
        return R.layout.activity_weight_lsit;
    }

    @Override
    public void initView() {
        assignViews();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        weightDataProvider = WeightDataProvider.getInstance(this);
        weightDatas = weightDataProvider.getAllData();

        // Only neighbouring duplicates are removed: times 5, 5, 7, 5 give 5, 7, 5. Because the
        // tracker starts at 0, a first record with time 0 is also dropped.
        long time = 0;
        List<WeightData> distinctDatas = new ArrayList<>();
        for (WeightData data : weightDatas) {
            if (data.getData_time() != time) {
                distinctDatas.add(data);
                time = data.getData_time();
            }
        }
        // The list is refilled in place, so weightDatas and the adapter hold the same instance.
        weightDatas.clear();
        weightDatas.addAll(distinctDatas);

        WeightListAdapter adapter = new WeightListAdapter(this, weightDatas);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecycleView.setLayoutManager(mLayoutManager);
        mRecycleView.setAdapter(adapter);
    }

    private void assignViews() {
        mRecycleView = (RecyclerView) findViewById(R.id.recycle_view);
    }

}
