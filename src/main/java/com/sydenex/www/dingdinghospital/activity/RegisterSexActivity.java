/*
 * Lets the user pick the baby's sex by tapping one of two frames, and a tick marks the choice. The
 * top bar's next button writes the choice into the UserBean taken from the "bean" extra and opens
 * RegisterBirthdayActivity with it. The top bar is looked up directly with findViewById rather
 * than bound.
 */
package com.sydenex.www.dingdinghospital.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydenex.www.dingdinghospital.R;
import com.sydenex.www.dingdinghospital.app.BaseActivity;
import com.sydenex.www.dingdinghospital.bean.UserBean;
import com.sydenex.www.dingdinghospital.widget.Topbar;

public class RegisterSexActivity extends BaseActivity {

    private Topbar topBar;

    @Bind(R.id.iv_boy_check)
    ImageView iv_boyCheck;
    @Bind(R.id.rl_boy_check)
    FrameLayout rl_boyCheck;
    @Bind(R.id.iv_gril_check)
    ImageView iv_grilCheck;
    @Bind(R.id.rl_gril_check)
    FrameLayout rl_grilCheck;

    /**
     * Sex codes are stored in the bean as text: 1 for boy, 2 for girl, and 0 while no frame has
     * been tapped.
     */
    private final int BOY = 1;
    private final int GRIL = 2;
    private int curSex = 0;

    private UserBean userBean;


    @Override
    public void preInit() {
        super.preInit();

        userBean = (UserBean) getIntent().getSerializableExtra("bean");

    }

    @Override
    public int getLayout() {
        return R.layout.activity_sex;
    }

    @Override
    public void initView() {
        initTopBar();
    }

    private void initTopBar() {
        topBar = (Topbar) findViewById(R.id.topBar);
        topBar.setTitle("(2/5)宝宝性别");
        topBar.setNextText("下一步");
        topBar.setTopbarListener(new Topbar.TopbarClickListener() {
            @Override
            public void backClick() {
                finish();
            }

            @Override
            public void nextClick() {

                // Sends the current code as a string, for example "2" after tapping the girl
                // frame, or "0" if neither frame was tapped.
                userBean.setSex(curSex+"");
                Intent intent = new Intent(mContext, RegisterBirthdayActivity.class);
                intent.putExtra("bean",userBean);
                startActivity(intent);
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
        ButterKnife.bind(this);
    }

    @OnClick({R.id.rl_boy_check, R.id.rl_gril_check})
    public void onClick(View view) {
        // Both ticks are hidden first so that at most one is visible, matching curSex after the
        // tap.
        setUnCheck();
        switch (view.getId()) {
            case R.id.rl_boy_check:
                iv_boyCheck.setVisibility(View.VISIBLE);
                curSex = BOY;
                break;
            case R.id.rl_gril_check:
                iv_grilCheck.setVisibility(View.VISIBLE);
                curSex = GRIL;
                break;
        }
    }

    /**
     * Hides both ticks and leaves curSex unchanged.
     */
    public void setUnCheck() {
        iv_boyCheck.setVisibility(View.GONE);
        iv_grilCheck.setVisibility(View.GONE);
    }
}
