/*
 * Lets the user book a doctor for the morning or afternoon of a chosen day. initData reads the
 * booking parameters and doctor record from the intent extras. It shows the doctor's name, date,
 * booking count, introduction and round avatar, and disables a half-day that is full. Tapping AM
 * or PM records the choice in am_pm. The booking button refuses to go on while am_pm is 0;
 * otherwise gotoOrder posts the order and, when the reply carries a data object, opens
 * GHCGActivity with the queue details.
 */
package com.sydenex.www.dingdinghospital.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.sydenex.www.dingdinghospital.R;
import com.sydenex.www.dingdinghospital.app.BaseActivity;
import com.sydenex.www.dingdinghospital.bean.GuaHaoParamBean;
import com.sydenex.www.dingdinghospital.bean.YYDoctorBean;
import com.sydenex.www.dingdinghospital.bean.YYQueueBean;
import com.sydenex.www.dingdinghospital.net.NetConfig;
import com.sydenex.www.dingdinghospital.net.callback.ResultCallback;
import com.sydenex.www.dingdinghospital.net.request.OkHttpRequest;
import com.sydenex.www.dingdinghospital.utils.CalendarUtil;
import com.sydenex.www.dingdinghospital.utils.GlideCircleTransform;
import com.socks.library.KLog;
import com.squareup.okhttp.Request;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WoYaoGuaHaoActivity extends BaseActivity {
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
    @Bind(R.id.cb_am)
    CheckBox cbAm;
    @Bind(R.id.cb_pm)
    CheckBox cbPm;
    @Bind(R.id.tv_doc_desc)
    TextView tvDocDesc;
    private YYDoctorBean yyDoctorBean;
    private GuaHaoParamBean guaHaoParamBean;

    /**
     * datastamp is passed to Date, so it is read as milliseconds and shown as year, month and day
     * separated by slashes.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");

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
        Intent intent = getIntent();
        guaHaoParamBean = (GuaHaoParamBean) intent.getSerializableExtra("param");
        yyDoctorBean = (YYDoctorBean) intent.getSerializableExtra("doctorBean");

        tvName.setText(yyDoctorBean.getDoctor_name());
        tvTime.setText(sdf.format(new Date(guaHaoParamBean.datastamp)));
        // Both a missing count and the text "null" are shown as zero bookings; anything else is
        // shown as given.
        if (yyDoctorBean.getReservation_num() == null) {
            tvOrder.setText("当天预约0人");
        } else if ("null".equals(yyDoctorBean.getReservation_num())) {
            tvOrder.setText("当天预约0人");
        } else {
            tvOrder.setText("当天预约" + yyDoctorBean.getReservation_num() + "人");
        }

        // A value of 1 marks that half-day as full and disables its box; any other value leaves it
        // selectable.
        AMFull(yyDoctorBean.getAm());
        PMFull(yyDoctorBean.getPm());
        tvDocDesc.setText(yyDoctorBean.getIntroduction());
        Glide.with(this).load(yyDoctorBean.getAvatar())
                .placeholder(R.drawable.img_dingding_hospital)
                .transform(new GlideCircleTransform(this))
                .into(ivAvatar);
        KLog.e("WoYaoGuaHaoActivity");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    /**
     * am_pm holds 0 until a half-day is picked, then AM (1) or PM (2), and that value is sent as
     * the "days" parameter.
     */
    private final int AM = 1;
    private final int PM = 2;
    private int am_pm = 0;

    @OnClick({R.id.btn_gua_hao, R.id.iv_back, R.id.cb_am, R.id.cb_pm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_gua_hao:
                // This toast appears on every tap, before the check below can add a second one and
                // stop.
                showToast("我要挂号");
                if (am_pm == 0) {
                    showToast("请选择您要挂号的时间");
                    return;
                }
                gotoOrder();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.cb_am:
                chooseAM();
                break;
            case R.id.cb_pm:
                choosePM();
                break;
        }
    }

    private void gotoOrder() {
        Map<String, String> params = new HashMap<>();
        params.put("class_id", guaHaoParamBean.class_id);
        params.put("did", guaHaoParamBean.did);
        params.put("phone", guaHaoParamBean.phone);
        params.put("uid", guaHaoParamBean.uid);
        // The CalendarUtil value for the chosen day is sent in whole seconds: integer division by
        // 1000 turns 1500 ms into 1.
        long day8Time = CalendarUtil.getDay8Time(new Date(guaHaoParamBean.datastamp));
        params.put("datastamp", day8Time / 1000 + "");
        // item is sent as its toString text.
        params.put("item", guaHaoParamBean.item.toString());
        params.put("days", am_pm + "");

        new OkHttpRequest.Builder().url(NetConfig.RequestUrl.gotoOrder())
                .params(params)
                .post(new ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        KLog.e("Exception e : " + e.toString());
                        // A network failure only reports the error; the screen stays, so the user
                        // can tap again.
                        showToast("挂号失败");

                    }

                    @Override
                    public void onResponse(String response) {
                        // If the body doesn't parse or has no "data" object, the catch is reached:
                        // there is no navigation, the booking is reported as failed, and the
                        // response is still logged.
                        try {
                            YYQueueBean yyQueueBean = new YYQueueBean();
                            JSONObject jsonObject = new JSONObject(response).optJSONObject("data");
                            yyQueueBean.before = jsonObject.optString("before");
                            yyQueueBean.state = jsonObject.optString("state");
                            yyQueueBean.time = jsonObject.optString("time");
                            yyQueueBean.docName = yyDoctorBean.getDoctor_name();
                            // Only reached when data parsed; GHCGActivity gets the class id and
                            // the queue position, state, time and doctor name.
                            GHCGActivity.startGHCGActivity(WoYaoGuaHaoActivity.this, guaHaoParamBean.class_id, yyQueueBean);

                        } catch (Exception e) {
                            showToast("挂号失败");
                        }

                        KLog.e(response);
                    }
                });
    }

    /**
     * Besides being disabled, the box's text is replaced by a notice that the morning is full.
     */
    private void AMFull(int flag) {
        if (flag == 1) {
            cbAm.setText("上午已满");
            cbAm.setClickable(false);
            cbAm.setEnabled(false);
        }
    }

    private void PMFull(int flag) {
        if (flag == 1) {
            cbPm.setText("下午已满");
            cbPm.setClickable(false);
            cbPm.setEnabled(false);
        }
    }

    /**
     * Checking one box always unchecks the other, so at most one is checked. Tapping an already
     * checked box keeps it checked, because it is set again here after the tap toggled it.
     */
    private void chooseAM() {
        cbAm.setChecked(true);
        cbPm.setChecked(false);
        am_pm = AM;
    }

    private void choosePM() {
        cbAm.setChecked(false);
        cbPm.setChecked(true);
        am_pm = PM;
    }
}
