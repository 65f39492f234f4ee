/*
 * Shows a six-column grid of cities above a list of centers, and shows or hides the center list
 * according to the tapped city. initView finds both RecyclerViews and sets up the top bar.
 * initData then gives each RecyclerView its layout manager and adapter, so initView has to run
 * first. The city adapter reports taps to this activity's onClick(String).
 */
package com.sydenex.www.dingdinghospital.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.sydenex.www.dingdinghospital.R;
import com.sydenex.www.dingdinghospital.adapter.ChooseCityAdapter;
import com.sydenex.www.dingdinghospital.adapter.TJYYLiZhongXinAdapter;
import com.sydenex.www.dingdinghospital.app.BaseActivity;
import com.sydenex.www.dingdinghospital.widget.Topbar;

public class TJYYActivity extends BaseActivity implements ChooseCityAdapter.ClickListener {

    /**
     * Looked up by id in initView rather than bound by annotation.
     */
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
        Topbar topBar = (Topbar) findViewById(R.id.topBar);
        topBar.setTitle("预约挂号");
        topBar.setTopbarListener(new Topbar.TopbarClickListener() {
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
        initCity();
        initCenter();
    }

    private void initCenter() {
        rvlCenter.setLayoutManager(new LinearLayoutManager(mContext));
        rvlCenter.setAdapter(new TJYYLiZhongXinAdapter(mContext));
    }

    private void initCity() {

        ChooseCityAdapter adapter = new ChooseCityAdapter(mContext);
        adapter.setListener(this);
        // Six cities per row in the grid.
        rlvCity.setLayoutManager(new GridLayoutManager(mContext, 6));
        rlvCity.setAdapter(adapter);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Only "不限" (no limit) and "河南" show the center list. Every other city hides it. A null city
     * throws here.
     */
    @Override
    public void onClick(String city) {
        if (city.equals("不限") || city.equals("河南")) {
            rvlCenter.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the list's space in the layout, so the page does not shift when the
            // list is hidden.
            rvlCenter.setVisibility(View.INVISIBLE);
        }
    }
}
