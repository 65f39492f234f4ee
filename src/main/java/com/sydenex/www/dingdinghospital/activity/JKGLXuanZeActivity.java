/*
 * Hosts two fragments in ll_content, one for choosing a date and one for choosing a doctor, and
 * shows one of them at a time. initData adds both and shows the date one. startChooseDoctor
 * switches to the doctor fragment, while the date row and the back key switch back. doctorShow
 * records which fragment is visible, so back steps back a fragment before it closes the screen.
 * The chosen Calendar is kept through setDate and read back through getDate.
 */
package com.sydenex.www.dingdinghospital.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sydenex.www.dingdinghospital.R;
import com.sydenex.www.dingdinghospital.app.BaseActivity;
import com.sydenex.www.dingdinghospital.fragment.JKGLChooseDateFragment;
import com.sydenex.www.dingdinghospital.fragment.JKGLChooseDoctorFragment;
import com.sydenex.www.dingdinghospital.widget.Topbar;

import java.util.Calendar;

public class JKGLXuanZeActivity extends BaseActivity {
    @Bind(R.id.lin_date)
    LinearLayout linDate;
    @Bind(R.id.tv_time)
    TextView tvTime;
    private LinearLayout ll_content;

    private JKGLChooseDateFragment dateFragment;
    private JKGLChooseDoctorFragment doctorFragment;

    /**
     * True only while the doctor fragment is the one shown.
     */
    private boolean doctorShow = false;

    @Override
    public int getLayout() {
        return R.layout.activity_choose_date;
    }

    @Override
    public void initView() {
        ll_content = (LinearLayout) findViewById(R.id.ll_content);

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
        linDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doctorShow = false;
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                // Tapping the date row returns to the date fragment even when it is already
                // showing.
                ft.hide(doctorFragment);
                ft.show(dateFragment);
                // commitAllowingStateLoss does not throw after the state has been saved, but such
                // a change may be lost if the screen is restored.
                ft.commitAllowingStateLoss();
            }
        });
    }

    @Override
    public void initData() {
        dateFragment=new JKGLChooseDateFragment();
        doctorFragment = new JKGLChooseDoctorFragment();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // A recreated screen gets the old fragments back from the manager: they leave
        // ll_content, so only this pair is in it.
        for (Fragment f : fm.getFragments()) {
            if (f.getId() == R.id.ll_content) {
                ft.remove(f);
            }
        }
        ft.add(R.id.ll_content, dateFragment);
        ft.add(R.id.ll_content, doctorFragment);
        // Both fragments stay attached; switching only hides and shows them, so each keeps its
        // views and state.
        ft.hide(doctorFragment);
        ft.show(dateFragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    public void startChooseDoctor() {
        doctorShow = true;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.hide(dateFragment);
        ft.show(doctorFragment);
        // The doctor fragment is asked to refresh its content each time it is brought forward.
        doctorFragment.onRefresh();
        ft.commitAllowingStateLoss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back from the doctor fragment returns to the date fragment; back from the date fragment
        // closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (doctorShow == true) {
                doctorShow = false;
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.hide(doctorFragment);
                ft.show(dateFragment);
                ft.commitAllowingStateLoss();
            } else
                finish();
        }

        // Every key, including back, gets false here.
        return false;
    }

    /**
     * Null until setDate(Calendar) is called; getDate returns it as stored.
     */
    private Calendar chooseCalendar;

    /**
     * Only updates the displayed text; the stored Calendar is set through the other overload.
     */
    public void setDate(String date) {
        tvTime.setText(date);
    }

    public void setDate(Calendar calendar) {
        chooseCalendar = calendar;
    }

    public Calendar getDate() {
        return chooseCalendar;
    }
}
