/*
 * Shows a fixed confirmation layout titled "预约挂号" whose top-bar back button closes the screen; it
 * loads no data and sets no other listeners.
 */
package com.sydenex.www.dingdinghospital.activity;

import com.sydenex.www.dingdinghospital.R;
import com.sydenex.www.dingdinghospital.app.BaseActivity;
import com.sydenex.www.dingdinghospital.widget.Topbar;

public class MZGuaHaoChengGongActivity extends BaseActivity  {
    @Override
    public int getLayout() {
        return R.layout.gua_hao_cheng_gong;
    }

    @Override
    public void initView() {
        initTopbar();
    }

    private void initTopbar() {
        Topbar mTopbar = (Topbar) findViewById(R.id.topBar);
        mTopbar.setTitle("预约挂号");
        mTopbar.setTopbarListener(new Topbar.TopbarClickListener() {

            @Override
            public void backClick() {
                // Back only finishes this activity, so the screen beneath it in the stack shows
                // again.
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
