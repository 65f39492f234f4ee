/*
 * Shows a registration screen with a back icon, avatar, name, order and time views and a register
 * button. The generated binder fills the @Bind fields in onCreate, and onClick either opens the
 * success screen or closes this one.
 */
package com.sydenex.www.dingdinghospital.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydenex.www.dingdinghospital.R;
import com.sydenex.www.dingdinghospital.adapter.DoctorBean;
import com.sydenex.www.dingdinghospital.app.BaseActivity;
import com.socks.library.KLog;

import java.util.Calendar;

public class MZWoYaoGuaHaoActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_order)
    TextView tvOrder;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.btn_gua_hao)
    Button btnGuaHao;

    public static void startWoYaoGuaHaoActivity(Activity fromAct, DoctorBean
            .DataEntity bean, Calendar calendar) {
        Intent intent = new Intent(fromAct,
                MZWoYaoGuaHaoActivity.class);

        fromAct.startActivity(intent);

    }

    @Override

    public int getLayout() {

        return R.layout.activity_wo_yao_gua_hao;

    }

    @Override

    public void initView() {


    }

    @Override

    public void initListener() {


    }

    @Override

    public void initData() {
        KLog.e("MZWoYaoGuaHaoActivity");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must follow super.onCreate. The required-view lookups search the content view
        // and fail with an exception if the layout is not set by then.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.btn_gua_hao, R.id.iv_back})
    public void onClick(View view) {
        // Ids other than the two bound here fall through with no effect. The register button
        // toasts and opens MZGuaHaoChengGongActivity without finishing this screen, so back from
        // there returns here.
        switch (view.getId()) {
            case R.id.btn_gua_hao:
                showToast("我要挂号");
                openActivity(MZGuaHaoChengGongActivity.class);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
