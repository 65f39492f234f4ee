package com.sydenex.www.dingdinghospital.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * Pays one order through Alipay's PayTask off the main thread and posts Alipay's answer (a
 * String) to the handler with what = SDK_PAY_FLAG.
 */
public class AliPayUtils {

    public static final int SDK_PAY_FLAG = 1;

    private Activity activity;
    private Handler handler;

    public AliPayUtils(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void pay(String subject, String body, String price, String orderId) {
        String orderInfo = getOrderInfo(subject, body, price, orderId);
        // No private key is kept in the app, so the signature stays empty.
        String sign = "";
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                String result = alipay.pay(payInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Alipay's order text: key="value" pairs joined by &.
     */
    private String getOrderInfo(String subject, String body, String price, String orderId) {
        // 商户网站唯一订单号
        String orderInfo = "out_trade_no=" + "\"" + orderId + "\"";
        // 商品名称
        orderInfo += "&subject=" + "\"" + subject + "\"";
        // 商品详情
        orderInfo += "&body=" + "\"" + body + "\"";
        // 商品金额
        orderInfo += "&total_fee=" + "\"" + price + "\"";
        // 服务接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";
        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";
        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";
        // 未付款交易的超时时间
        orderInfo += "&it_b_pay=\"30m\"";
        // 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
        orderInfo += "&return_url=\"m.alipay.com\"";
        return orderInfo;
    }

    private String getSignType() {
        return "sign_type=\"RSA\"";
    }
}
