/*
 * Shows the online consultation layout with a titled top bar whose back button closes the screen.
 * The next button does nothing, and no listeners or data are set up.
 */
package com.sydenex.www.dingdinghospital.activity;

import com.sydenex.www.dingdinghospital.R;
import com.sydenex.www.dingdinghospital.app.BaseActivity;
import com.sydenex.www.dingdinghospital.widget.Topbar;

public class SCCGActivity extends BaseActivity {
    @Override
    public int getLayout() {
        return R.layout.activity_sccg;
    }

    @Override
    public void initView() {
        initTopbar();
    }

    private void initTopbar() {
        Topbar topBar = (Topbar) findViewById(R.id.topBar);
        topBar.setTitle("在线问诊");
        topBar.setTopbarListener(new Topbar.TopbarClickListener() {
            @Override
            public void backClick() {
                finish();
            }

            // Left empty; this top bar is given no next text.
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
