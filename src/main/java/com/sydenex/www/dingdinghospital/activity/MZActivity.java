/*
 * Shows the appointment screen: a six-column grid from ChooseCityAdapter sits above a vertical
 * list from MZGuanLiZhongXinAdapter. initView looks up both RecyclerViews and the top bar, and
 * initData gives each list its layout manager and adapter. This activity listens to the grid, so a
 * pick there can show or hide the lower list.
 */
package com.sydenex.www.dingdinghospital.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sydenex.www.dingdinghospital.R;
import com.sydenex.www.dingdinghospital.adapter.ChooseCityAdapter;
import com.sydenex.www.dingdinghospital.adapter.MZGuanLiZhongXinAdapter;
import com.sydenex.www.dingdinghospital.app.BaseActivity;
import com.sydenex.www.dingdinghospital.widget.Topbar;

/**
 * 门诊guahao
 */
public class MZActivity extends BaseActivity implements ChooseCityAdapter.ClickListener {

    RecyclerView rlvCity;
    RecyclerView rvlCenter;

    @Override
    public int getLayout() {
        return R.layout.activity_men_zhen;
    }

    @Override
    public void initView() {
        rlvCity = (RecyclerView) findViewById(R.id.rlv_city);
        rvlCenter = (RecyclerView) findViewById(R.id.rvl_center);

        initTopbar();
    }

    private void initTopbar() {
        Topbar mTopbar = (Topbar) findViewById(R.id.topBar);
        mTopbar.setTitle("预约挂号");
        mTopbar.setTopbarListener(new Topbar.TopbarClickListener() {

            @Override
            public void backClick() {
                finish();
            }

            @Override
            public void nextClick() {

            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // Both helpers use rlvCity and rvlCenter, so initView must have assigned them first.
        initCity();
        initCenter();
    }

    private void initCenter() {
        rvlCenter.setLayoutManager(new LinearLayoutManager
                (mContext));
        rvlCenter.setAdapter(
                new MZGuanLiZhongXinAdapter(mContext));
    }

    private void initCity() {

        ChooseCityAdapter adapter = new ChooseCityAdapter(mContext);
        // Registering this activity sends grid picks to onClick below.
        adapter.setListener(this);
        rlvCity.setLayoutManager(new GridLayoutManager
                (mContext,6));
        rlvCity.setAdapter(adapter);


    }

    @Override
    public void onClick(String content) {
        // Only "不限" or "河南" show the lower list. Any other value hides it with INVISIBLE, which
        // keeps its space in the layout. A null content would throw here.
        if (content.equals("不限") || content.equals("河南")) {
            rvlCenter.setVisibility(View.VISIBLE);
        } else {
            rvlCenter.setVisibility(View
                    .INVISIBLE);
        }
    }
}
