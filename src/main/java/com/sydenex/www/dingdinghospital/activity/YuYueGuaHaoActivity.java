/*
 * Shows a screen with three tappable FrameLayouts, each opening a different activity. getLayout,
 * initView, initListener and initData override hooks of BaseActivity. onCreate calls
 * ButterKnife.bind, which fills the @Bind fields and routes taps to onClick. onClick picks the
 * activity to open by view id. The top bar's back action closes this screen.
 */
package com.sydenex.www.dingdinghospital.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydenex.www.dingdinghospital.R;
import com.sydenex.www.dingdinghospital.app.BaseActivity;
import com.sydenex.www.dingdinghospital.widget.Topbar;

public class YuYueGuaHaoActivity extends BaseActivity {

    @Bind(R.id.iv_men_zhen)
    ImageView ivMenZhen;
    @Bind(R.id.fl_men_zhen)
    FrameLayout flMenZhen;
    @Bind(R.id.iv_jian_kang)
    ImageView ivJianKang;
    @Bind(R.id.fl_jian_kang)
    FrameLayout flJianKang;
    @Bind(R.id.iv_ti_jian)
    ImageView ivTiJian;
    @Bind(R.id.fl_ti_jian)
    FrameLayout flTiJian;

    @Override
    public int getLayout() {
        return R.layout.activity_gua_hao;
    }

    @Override
    public void initView() {
        initTopbar();
    }

    /**
     * Sets the title from a string resource and wires the top bar's two callbacks.
     */
    private void initTopbar() {
        Topbar topBar = (Topbar) findViewById(R.id.topBar);
        topBar.setTitle(getResources().getString(R.string._home_title));
        topBar.setTopbarListener(new Topbar.TopbarClickListener() {
            @Override
            public void backClick() {
                // Back closes this activity, while nextClick deliberately does nothing.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate. The bound ids must already be in the content view by
        // then, or the required lookups fail.
        ButterKnife.bind(this);
    }

    /**
     * Any other id would fall through the switch without effect, but only these three ids are
     * registered for clicks.
     */
    @OnClick({R.id.fl_men_zhen, R.id.fl_jian_kang, R.id.fl_ti_jian})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_men_zhen:
                openActivity(MZActivity.class);
                break;
            case R.id.fl_jian_kang:
                openActivity(JKGLActivity.class);
                break;
            case R.id.fl_ti_jian:
                openActivity(TJYYActivity.class);
                break;
        }
    }
}
