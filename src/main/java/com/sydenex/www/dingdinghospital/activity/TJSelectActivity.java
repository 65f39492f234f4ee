/*
 * Lets the user tick any of three check rows (height, weight and bone density) and then books an
 * appointment over HTTP. initData reads the booking parameters and the doctor from the starting
 * Intent. onClick flips one flag and its tick icon for each row tap. The book button calls
 * gotoOrder, which turns the ticked rows into an item string and posts it with the stored
 * parameters. A successful response is parsed into a queue bean and handed to GHCGActivity. The
 * Intent extras must be present before the button is pressed, since gotoOrder reads both beans
 * without null checks.
 */
package com.sydenex.www.dingdinghospital.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sydenex.www.dingdinghospital.R;
import com.sydenex.www.dingdinghospital.app.BaseActivity;
import com.sydenex.www.dingdinghospital.bean.GuaHaoParamBean;
import com.sydenex.www.dingdinghospital.bean.YYDoctorBean;
import com.sydenex.www.dingdinghospital.bean.YYQueueBean;
import com.sydenex.www.dingdinghospital.net.NetConfig;
import com.sydenex.www.dingdinghospital.net.callback.ResultCallback;
import com.sydenex.www.dingdinghospital.net.request.OkHttpRequest;
import com.sydenex.www.dingdinghospital.widget.Topbar;
import com.socks.library.KLog;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TJSelectActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tick state of the height, weight and bone rows. Each starts false, so the first tap on a row
     * ticks it, and gotoOrder reads all three at booking time.
     */
    boolean isH, isW, isB;
    private YYDoctorBean yyDoctorBean;

    @Bind(R.id.top_bar)
    Topbar topBar;

    @Bind(R.id.iv_1)
    ImageView iv1;
    @Bind(R.id.iv_h_sel)
    ImageView ivHSel;
    @Bind(R.id.rl_height)
    RelativeLayout rlHeight;
    @Bind(R.id.iv_2)
    ImageView iv2;
    @Bind(R.id.iv_w_sel)
    ImageView ivWSel;
    @Bind(R.id.rl_weight)
    RelativeLayout rlWeight;
    @Bind(R.id.iv_3)
    ImageView iv3;
    @Bind(R.id.iv_b_sel)
    ImageView ivBSel;
    @Bind(R.id.rl_bone)
    RelativeLayout rlBone;
    @Bind(R.id.btn_gua_hao)
    Button btnGuaHao;
    /**
     * Filled from the "param" extra. gotoOrder also writes the chosen item string back into it
     * before the request.
     */
    private GuaHaoParamBean guaHaoParamBean;

    @Override
    public int getLayout() {
        return R.layout.activity_tj_select;
    }

    @Override
    public void initView() {
        initTopBar();

    }

    /**
     * Back finishes this screen. The next button is left without an action.
     */
    private void initTopBar() {
        topBar.setTitle("预约挂号");
        topBar.setBackDrawable(R.drawable.icon_back_selector);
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

        // All four views share this activity's onClick, which tells them apart by view id.
        rlHeight.setOnClickListener(this);
        rlWeight.setOnClickListener(this);
        rlBone.setOnClickListener(this);
        btnGuaHao.setOnClickListener(this);
    }

    @Override
    public void initData() {

        Intent intent = getIntent();
        // Returns null when the extra is absent or holds another type fails the cast. gotoOrder
        // needs this bean for every request field.
        guaHaoParamBean = (GuaHaoParamBean) intent.getSerializableExtra("param");

        // Used only after a successful response, to copy the doctor's name into the queue bean.
        yyDoctorBean = (YYDoctorBean) intent.getSerializableExtra("doctorBean");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields through TJSelectActivity$$ViewBinder. Until then, topBar and the
        // row views are null.
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        // Each row case swaps the icon and the flag together, so the icon always shows the flag's
        // current value. Ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.rl_height:
                if (isH) {
                    ivHSel.setImageResource(R.drawable.img_un_select);
                    isH = false;
                } else {
                    ivHSel.setImageResource(R.drawable.img_select);
                    isH = true;
                }
                break;
            case R.id.rl_weight:
                if (isW) {
                    ivWSel.setImageResource(R.drawable.img_un_select);
                    isW = false;
                } else {
                    ivWSel.setImageResource(R.drawable.img_select);
                    isW = true;
                }
                break;
            case R.id.rl_bone:
                if (isB) {
                    ivBSel.setImageResource(R.drawable.img_un_select);
                    isB = false;
                } else {
                    ivBSel.setImageResource(R.drawable.img_select);
                    isB = true;
                }
                break;
            case R.id.btn_gua_hao:
                gotoOrder();
                break;
        }
    }

    /**
     * Builds the form body from guaHaoParamBean and the three flags, then posts it to the
     * gotoOrder endpoint. The callback either opens the success screen or shows a failure toast.
     */
    private void gotoOrder() {
        Map<String, String> params = new HashMap<>();
        params.put("class_id", guaHaoParamBean.class_id);
        params.put("did", guaHaoParamBean.did);
        params.put("phone", guaHaoParamBean.phone);
        params.put("uid", guaHaoParamBean.uid);
        // Appending "" turns datastamp into its string form, whatever its type.
        params.put("datastamp", guaHaoParamBean.datastamp + "");
        // The ticked rows' labels, in row order, joined by commas; "" when none is ticked.
        String item = (isH ? ",身高" : "") + (isW ? ",体重" : "") + (isB ? ",骨密度" : "");
        // replaceFirst strips only the leading comma. For example, height and bone ticked gives
        // ",身高,骨密度", which becomes "身高,骨密度". With nothing ticked, "" stays "".
        guaHaoParamBean.item = item.replaceFirst(",", "");
        params.put("item", guaHaoParamBean.item);

        new OkHttpRequest.Builder().url(NetConfig.RequestUrl.gotoOrder())
                .params(params).post(new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // A network failure is logged and reported with the same failure toast as a bad
                // response.
                KLog.e("Exception e : " + e.toString());
                showToast("挂号失败");
            }

            @Override
            public void onResponse(String response) {

                try {
                    YYQueueBean yyQueueBean = new YYQueueBean();
                    // Expects a "data" object holding before, state and time. optString gives ""
                    // for a missing key. If anything in this block throws, the catch takes it,
                    // GHCGActivity is not started and the booking is reported as failed.
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject json = jsonObject.optJSONObject("data");
                    yyQueueBean.before = json.optString("before");
                    yyQueueBean.state = json.optString("state");
                    yyQueueBean.time = json.optString("time");
                    // The doctor's name comes from the "doctorBean" extra, not from the response.
                    yyQueueBean.docName = yyDoctorBean.getDoctor_name();
                    // Passes the booked class_id along with the parsed queue details to the next
                    // screen.
                    GHCGActivity.startGHCGActivity(TJSelectActivity.this, guaHaoParamBean.class_id, yyQueueBean);
                } catch (Exception e) {
                    showToast("挂号失败");
                }

                // Logs the raw response whether or not parsing succeeded.
                KLog.e(response);
            }
        });

    }

}
