/*
 * Lets a patient pay a doctor's consultation fee. initData reads the DoctorBean from the Intent,
 * shows its price and asks the server for this user's orders with that doctor. Any order in state
 * "1" sends the user straight to JCBGActivity; otherwise the last state "0" order is kept, and if
 * there is none createOrder asks the server for a new one. Tapping a payment row starts
 * AliPayUtils with the held orderBean and this activity's handler. A SDK_PAY_FLAG result with
 * status 9000 triggers alipayNotify, which reports the pay_order_id and, once the server answers,
 * opens JCBGActivity and closes this screen.
 */
package com.sydenex.www.dingdinghospital.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydenex.www.dingdinghospital.R;
import com.sydenex.www.dingdinghospital.app.BaseActivity;
import com.sydenex.www.dingdinghospital.app.BaseListBean;
import com.sydenex.www.dingdinghospital.bean.DoctorBean;
import com.sydenex.www.dingdinghospital.net.NetConfig;
import com.sydenex.www.dingdinghospital.net.callback.ResultCallback;
import com.sydenex.www.dingdinghospital.net.request.OkHttpRequest;
import com.sydenex.www.dingdinghospital.pay.AliPayUtils;
import com.sydenex.www.dingdinghospital.pay.OrderBean;
import com.sydenex.www.dingdinghospital.pay.PayResult;
import com.sydenex.www.dingdinghospital.pay.WeChatBean;
import com.sydenex.www.dingdinghospital.utils.UserUtils;
import com.sydenex.www.dingdinghospital.widget.Topbar;
import com.google.gson.Gson;
import com.socks.library.KLog;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值页面
 */
public class ChongZhiActivity extends BaseActivity {


    /**
     * Message codes for handler: with SDK_PAY_FLAG, msg.obj is the raw pay result string; with
     * SDK_CHECK_FLAG, msg.obj is only echoed in a toast.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    @Bind(R.id.tv_count)
    TextView tvCount;
    @Bind(R.id.ll_weixin)
    LinearLayout llWeixin;
    @Bind(R.id.ll_zhifubao)
    LinearLayout llZhifubao;
    @Bind(R.id.ll_yinhangka)
    LinearLayout llYinhangka;
    @Bind(R.id.btn_chongzhi)
    Button btnChongzhi;

    public static final int ACTION_ALIPAY = 0;
    public static final int ACTION_WECHAT = 1;

    private int curAction = ACTION_ALIPAY;
    DoctorBean doctorBean;
    /**
     * Guard so createOrder has at most one request in flight. Every callback path resets it, so a
     * failed attempt can be retried.
     */
    boolean isCreateOrder = false;
    /**
     * The order being paid. It stays null until getOrders or createOrder fills it, and payment
     * rows do nothing while it is null.
     */
    private OrderBean orderBean;


    /**
     * Reports to the server that this user's order, identified by pay_order_id, has been paid. On
     * a network error it only shows a toast and the user stays on this screen.
     */
    private void alipayNotify() {

        KLog.e("------------------ffff");
        Map<String, String> params = new HashMap<>();
        params.put("app_key", NetConfig.APP_KEY);
        params.put("app_host", NetConfig.APP_HOST);
        params.put("pay_order_id", orderBean.getPay_order_id());
        params.put("uid", UserUtils.getUserId(this));


        new OkHttpRequest.Builder()
                .url(NetConfig.RequestUrl.payOrder())
                .params(params)
                .post(new ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        KLog.e("Exception e : " + e.toString());
                        showToast("支付结果提交失败，请稍后再试！");
                    }

                    @Override
                    public void onResponse(String response) {
                        KLog.e(response);
                        // The response body is only logged; any answer leads to the report screen,
                        // with the current orderBean, and closes this one.
                        intent2Pic();
                        finish();
                    }
                });


    }

    // 创建订单，进行中时不重复提交
    private void createOrder() {
        if (!isCreateOrder) {
            isCreateOrder = true;
            Map<String, String> params = new HashMap<>();
            params.put("app_key", NetConfig.APP_KEY);
            params.put("app_host", NetConfig.APP_HOST);
            // Uses the doctor id from initData, so this must not run before initData has read the
            // DoctorBean.
            params.put("did", doctorBean.getDid());
            params.put("uid", UserUtils.getUserId(this));

            new OkHttpRequest.Builder()
                    .url(NetConfig.RequestUrl.createOrder())
                    .params(params)
                    .post(new ResultCallback<String>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            KLog.e("Exception e : " + e.toString());
                            isCreateOrder = false;
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject json = new JSONObject(response);
                                Gson gson = new Gson();
                                // The new order is read from the "data" member of the response and
                                // becomes the one that later payment clicks use. A JSONException
                                // leaves orderBean unchanged.
                                orderBean = gson.fromJson(json.optString("data"), OrderBean.class);
                                KLog.e(orderBean.getDoctor_name());
                                isCreateOrder = false;
                            } catch (JSONException e) {
                                isCreateOrder = false;
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Handles results posted with what == SDK_PAY_FLAG. Only status 9000 reports the payment to
     * the server. Status 8000 shows a pending toast and any other status shows a failure toast;
     * both keep orderBean, so the user can tap a payment row again.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {


            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult is built from the raw string carried in msg.obj, and only its
                    // status is checked.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showToast("支付成功");
                        alipayNotify();
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            showToast("支付结果确认中");
                        } else {
                            showToast("支付失败");
                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    showToast("检查结果为：" + msg.obj);
                    break;
                }
                default:
                    break;
            }
        }
    };


    @Override
    public int getLayout() {
        return R.layout.activity_chong_zhi;
    }

    @Override
    public void initView() {
        initTopbar();
    }

    /**
     * The back arrow closes the screen without touching any order; the next action is empty.
     */
    private void initTopbar() {
        Topbar topBar = (Topbar) findViewById(R.id.topBar);
        topBar.setTitle("在线问诊");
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

    }

    @Override
    public void initData() {
        // Callers must put a DoctorBean under the key "DoctorBean"; without it the next line
        // throws.
        doctorBean = (DoctorBean) getIntent().getSerializableExtra("DoctorBean");
        // For example, a price of 50 is shown as ￥50元.
        tvCount.setText("￥" + doctorBean.getDoctor_price() + "元");
        getOrders();

    }

    /**
     * Looks up existing orders for this user and doctor before creating one, so reopening the
     * screen reuses an unpaid order instead of making a second one. Example: states [0, 1] open
     * the report for the state 1 order; states [0, 0] keep the second order and create nothing; an
     * empty list leads to createOrder.
     */
    private void getOrders() {
        Map<String, String> params = new HashMap<>();
        params.put("app_key", NetConfig.APP_KEY);
        params.put("app_host", NetConfig.APP_HOST);
        params.put("did", doctorBean.getDid());
        params.put("uid", UserUtils.getUserId(this));


        new OkHttpRequest.Builder()
                .url(NetConfig.RequestUrl.getOrder())
                .params(params)
                .post(new ResultCallback<BaseListBean<OrderBean>>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        KLog.e("Exception e : " + e.toString());
                    }

                    @Override
                    public void onResponse(BaseListBean<OrderBean> response) {
                        try {
                            // A null response, null data or an empty list skips the scan and falls
                            // through to order creation.
                            if (response != null && response.getData() != null && response.getData().size() != 0) {
                                KLog.e("订单列表 " + response.getData().size());
                                for (OrderBean bean : response.getData()) {
                                    if ("0".equals(bean.getState())) {
                                        orderBean = bean;
                                    } else if ("1".equals(bean.getState())) {
                                        orderBean = bean;
                                        intent2Pic();
                                        finish();
                                        // A paid order opens the report screen once.
                                        return;
                                    }

                                }

                            }
                            // Reached only when no order is in state 1, so a new order is
                            // requested only if no state 0 order was found.
                            if (orderBean == null) {
                                createOrder();
                            }


                        } catch (Exception e) {

                            e.printStackTrace();
                        }


                    }

                });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }


    @OnClick({R.id.ll_weixin, R.id.ll_zhifubao, R.id.ll_yinhangka, R.id.btn_chongzhi})
    public void onClick(View view) {
        // All three payment rows start the same AliPayUtils payment. Subject and body are the
        // fixed text plus the doctor name, the cost is passed as a string and pay_order_id is the
        // order number. Results come back through handler. A tap before an order is loaded is
        // ignored.
        switch (view.getId()) {
            case R.id.ll_weixin:
                if (orderBean != null) {
                    AliPayUtils aliPayUtils = new AliPayUtils(this, handler);
                    aliPayUtils.pay("可可在线问诊" + orderBean.getDoctor_name(), "可可在线问诊" + orderBean.getDoctor_name(), orderBean.getCost() + "", orderBean.getPay_order_id());
                }
                break;
            case R.id.ll_zhifubao:
                if (orderBean != null) {
                    AliPayUtils aliPayUtils = new AliPayUtils(this, handler);
                    aliPayUtils.pay("可可在线问诊" + orderBean.getDoctor_name(), "可可在线问诊" + orderBean.getDoctor_name(), orderBean.getCost() + "", orderBean.getPay_order_id());
                }

                break;
            case R.id.ll_yinhangka:
                if (orderBean != null) {
                    AliPayUtils aliPayUtils = new AliPayUtils(this, handler);
                    aliPayUtils.pay("可可在线问诊" + orderBean.getDoctor_name(), "可可在线问诊" + orderBean.getDoctor_name(), orderBean.getCost() + "", orderBean.getPay_order_id());
                }

                break;
            case R.id.btn_chongzhi:
                break;
        }
    }

    /**
     * Sends the current orderBean under the key "OrderBean", so callers must set orderBean first.
     */
    private void intent2Pic() {
        Intent intent = new Intent(this, JCBGActivity.class);
        intent.putExtra("OrderBean", orderBean);
        startActivity(intent);
    }


    /**
     * Builds a WeChatBean from the current order, with the order name text as nonce_str and
     * pay_order_id as prepay_id. It requires orderBean to be set.
     */
    public WeChatBean getWechatBean() {

        WeChatBean weChatBean = new WeChatBean();

        weChatBean.setNonce_str("可可在线问诊" + orderBean.getDoctor_name());
        weChatBean.setPrepay_id(orderBean.getPay_order_id());
        return weChatBean;

    }
}
