/*
 * Shows the booking-success layout with a "预约挂号" title and a back button that finishes the screen.
 * It registers no other listeners and loads no data.
 */
package com.sydenex.www.dingdinghospital.activity;

import com.sydenex.www.dingdinghospital.R;
import com.sydenex.www.dingdinghospital.app.BaseActivity;
import com.sydenex.www.dingdinghospital.widget.Topbar;

public class TJYYGuaHaoChengGongActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.gua_hao_cheng_gong;
    }

    @Override
    public void initView() {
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

    }
}
