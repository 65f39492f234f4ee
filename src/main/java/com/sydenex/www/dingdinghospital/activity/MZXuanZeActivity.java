/*
 * Runs a two-step choose screen inside ll_content. A MenZhenChooseDateFragment and a
 * MenZhenChooseDoctorFragment are both added once, then swapped with hide and show instead of
 * being replaced. doctorShow records which one is visible, so the back key steps from the doctor
 * step to the date step before finishing. The activity also holds the chosen date, as text in
 * tvTime and as a Calendar read through getDate, for other code to set and read.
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
import com.sydenex.www.dingdinghospital.fragment.MenZhenChooseDateFragment;
import com.sydenex.www.dingdinghospital.fragment.MenZhenChooseDoctorFragment;
import com.sydenex.www.dingdinghospital.widget.Topbar;

import java.util.Calendar;

public class MZXuanZeActivity extends BaseActivity {
    @Bind(R.id.lin_date)
    LinearLayout linDate;
    @Bind(R.id.tv_time)
    TextView tvTime;

    private MenZhenChooseDoctorFragment doctorFragment;
    private MenZhenChooseDateFragment dateFragment;
    private LinearLayout ll_content;
    /**
     * True only between startChooseDoctor and the next date-row tap or back key.
     */
    private boolean doctorShow = false;
    /**
     * Null until setDate(Calendar) is called, so getDate can return null.
     */
    private Calendar chooseCalendar;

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
        // Both fragments must exist here, so this listener relies on initData having run before
        // any tap.
        linDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doctorShow = false;
                FragmentManager m = getSupportFragmentManager();
                FragmentTransaction ft = m.beginTransaction();
                ft.hide(doctorFragment);
                ft.show(dateFragment);
                ft.commitAllowingStateLoss();
            }
        });
    }

    @Override
    public void initData() {
        dateFragment = new MenZhenChooseDateFragment();
        doctorFragment = new MenZhenChooseDoctorFragment();
        FragmentManager m = getSupportFragmentManager();
        FragmentTransaction ft = m.beginTransaction();
        // A recreated screen gets the old fragments back from the manager: they leave
        // ll_content, so only this pair is in it.
        for (Fragment f : m.getFragments()) {
            if (f.getId() == R.id.ll_content) {
                ft.remove(f);
            }
        }
        // Both fragments are added in one transaction and the doctor one is hidden, so the first
        // frame shows only the date step.
        ft.add(R.id.ll_content, dateFragment);
        ft.add(R.id.ll_content, doctorFragment);
        ft.hide(doctorFragment);
        ft.show(dateFragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Needs the fragments from initData. onRefresh runs directly, before the commit, which only
     * schedules the hide and show. The doctor fragment therefore refreshes while it is still
     * hidden.
     */
    public void startChooseDoctor() {
        doctorShow = true;
        FragmentManager m = this.getSupportFragmentManager();
        FragmentTransaction ft = m.beginTransaction();
        ft.hide(dateFragment);
        ft.show(doctorFragment);
        doctorFragment.onRefresh();
        ft.commitAllowingStateLoss();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // super.onKeyDown is never called, so back is handled only here, and every key returns
        // false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (doctorShow) {
                doctorShow = false;
                FragmentManager m = this.getSupportFragmentManager();
                FragmentTransaction ft = m.beginTransaction();
                ft.hide(doctorFragment);
                ft.show(dateFragment);
                ft.commitAllowingStateLoss();
            } else {
                finish();
            }
            return false;
        }

        return false;
    }

    public void setDate(String date) {
        tvTime.setText(date);
    }

    /**
     * Stores the Calendar only; unlike setDate(String), it does not change tvTime.
     */
    public void setDate(Calendar chooseCalendar) {
        this.chooseCalendar = chooseCalendar;
    }

    public Calendar getDate() {
        return chooseCalendar;
    }
}
