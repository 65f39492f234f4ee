/*
 * Hosts a date-choosing fragment and a doctor-choosing fragment stacked in ll_content, and
 * switches between them by hiding one and showing the other. doctorShow records which of the two
 * is visible. startChooseDoctor moves to the doctor view and refreshes it. Tapping linDate or
 * pressing back while the doctor view is showing returns to the date view. setDate(String) shows a
 * date text in tvTime, while setDate(Calendar) and getDate keep the chosen Calendar for whoever
 * reads it. Both fragments are created in initData, so the switches need initData to have run
 * first.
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
import com.sydenex.www.dingdinghospital.fragment.TJYYChooseDateFragment;
import com.sydenex.www.dingdinghospital.fragment.TJYYChooseDoctorFragment;
import com.sydenex.www.dingdinghospital.widget.Topbar;
import com.socks.library.KLog;

import java.util.Calendar;

public class TJYYXuanZeActivity extends BaseActivity {


    @Bind(R.id.lin_date)
    LinearLayout linDate;
    @Bind(R.id.tv_time)
    TextView tvTime;

    private LinearLayout ll_content;

    private TJYYChooseDateFragment dateFragment;
    private TJYYChooseDoctorFragment doctorFragment;

    /**
     * True while the doctor fragment is the visible one. It decides what the back key does.
     */
    private boolean doctorShow = false;
    /**
     * Stays null until setDate(Calendar) is called.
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
        // Goes back to the date fragment from either state. When the date view is already showing,
        // it just shows it again.
        linDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doctorShow = false;
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.hide(doctorFragment);
                ft.show(dateFragment);
                // commitAllowingStateLoss commits even after the activity's state has been saved,
                // at the cost of losing this change if that state is later restored.
                ft.commitAllowingStateLoss();
            }
        });
    }


    @Override
    public void initData() {
        dateFragment = new TJYYChooseDateFragment();
        doctorFragment = new TJYYChooseDoctorFragment();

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
        // Both fragments stay added, and only visibility changes afterward. Each keeps its own
        // state across switches.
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
     * Shows the doctor fragment and sets doctorShow so that back returns to the date view.
     */
    public void startChooseDoctor() {
        doctorShow = true;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.hide(dateFragment);
        ft.show(doctorFragment);
        // onRefresh is called before the commit, while the doctor fragment is still hidden.
        doctorFragment.onRefresh();
        KLog.e("执行了=--------------------");
        ft.commitAllowingStateLoss();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With the doctor view showing, back returns to the date view. Otherwise it finishes the
        // activity. The method returns false for every key, including a handled back press.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (doctorShow) {
                doctorShow = false;
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.hide(doctorFragment);
                ft.show(dateFragment);
                ft.commitAllowingStateLoss();
            } else {
                finish();
            }
        }
        return false;
    }

    public void setDate(String str) {

        // Only updates the label. The chosen Calendar is kept apart through setDate(Calendar).
        this.tvTime.setText(str);

    }

    public void setDate(Calendar calendar) {
        chooseCalendar = calendar;
    }

    /**
     * Returns null until a Calendar has been set.
     */
    public Calendar getDate() {
        return chooseCalendar;
    }
}
