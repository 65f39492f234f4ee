/*
 * Shows a two-page pager of guide fragments and sends the two buttons to the login or registration
 * screen. BaseActivity calls getLayout first, then initView finds the pager and buttons,
 * initListener makes this activity their click listener, and initData builds the adapter, so the
 * last two steps depend on the views found in initView.
 */
package com.sydenex.www.dingdinghospital.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.sydenex.www.dingdinghospital.R;
import com.sydenex.www.dingdinghospital.app.BaseActivity;
import com.sydenex.www.dingdinghospital.fragment.GuideOneFragment;
import com.sydenex.www.dingdinghospital.fragment.GuideTwoFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页: the two guide pages in a pager, with 登录 (LoginActivity) and 注册
 * (RegisterHeightActivity) below them. It stays open behind those screens; logging in or
 * registering closes it with the other screens.
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager vpGuide;
    private Button btnLogin;
    private Button btnRegister;

    @Override
    public int getLayout() {
        return R.layout.activity_guide;
    }

    @Override
    public void initView() {
        vpGuide = (ViewPager) findViewById(R.id.vp_guide);
        btnLogin = (Button) findViewById(R.id.btn_login);
        btnRegister = (Button) findViewById(R.id.btn_register);
    }

    @Override
    public void initListener() {
        btnLogin.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The list is built once with two fragments, so getCount is 2 and positions 0 and 1 map to
        // GuideOneFragment and GuideTwoFragment.
        final List<Fragment> fragments = new ArrayList<>();
        fragments.add(new GuideOneFragment());
        fragments.add(new GuideTwoFragment());
        // The support fragment manager owns the pages, and FragmentPagerAdapter calls getItem only
        // for a position it has not made yet.
        vpGuide.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons have this listener, so any other id matches no case; opening a
        // screen does not finish this one.
        switch (v.getId()) {
            case R.id.btn_login:
                openActivity(LoginActivity.class);
                break;
            case R.id.btn_register:
                openActivity(RegisterHeightActivity.class);
                break;
        }
    }
}
