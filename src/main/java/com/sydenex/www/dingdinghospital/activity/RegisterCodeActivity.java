/*
 * Final registration step: takes the UserBean built on earlier screens, shows its phone number and
 * a 60-second resend countdown, and checks the four-character code the user types. The code is
 * posted to the verify endpoint, and only a SUCCESS state there triggers reg, which posts the full
 * profile. reg then saves the returned user and opens MainActivity. The userBean read in preInit
 * feeds initData and all three requests, while the timer field is shared by initData, a successful
 * resend and onDestroy.
 */
package com.sydenex.www.dingdinghospital.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sydenex.www.dingdinghospital.R;
import com.sydenex.www.dingdinghospital.app.BaseActivity;
import com.sydenex.www.dingdinghospital.app.MyApplication;
import com.sydenex.www.dingdinghospital.bean.UserBean;
import com.sydenex.www.dingdinghospital.net.NetConfig;
import com.sydenex.www.dingdinghospital.net.callback.ResultCallback;
import com.sydenex.www.dingdinghospital.net.request.OkHttpRequest;
import com.sydenex.www.dingdinghospital.utils.CalendarUtil;
import com.sydenex.www.dingdinghospital.utils.JsonUtils;
import com.sydenex.www.dingdinghospital.utils.UserUtils;
import com.sydenex.www.dingdinghospital.widget.Topbar;
import com.socks.library.KLog;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterCodeActivity extends BaseActivity {


    @Bind(R.id.topBar)
    Topbar topBar;
    @Bind(R.id.tv_start_valcode_ts)
    TextView tvStartValcodeTs;
    @Bind(R.id.ll_start_valpwd_one)
    LinearLayout llStartValpwdOne;
    @Bind(R.id.tv_start_valpwd_number)
    TextView tvStartValpwdNumber;
    @Bind(R.id.tv_val_pwd_timer)
    TextView tvValPwdTimer;
    @Bind(R.id.ll_start_valpwd_three)
    LinearLayout llStartValpwdThree;
    @Bind(R.id.tv_val_pwd_timer_newget)
    TextView tvValPwdTimerNewget;
    @Bind(R.id.et_val_code)
    EditText etValCode;


    /**
     * Holds the countdown most recently started, by initData or by a successful resend in sms;
     * onDestroy cancels whichever one is stored here.
     */
    private TimeCount timer;


    /**
     * Carries the phone, password, nickname, height, birthday and sex gathered on earlier screens;
     * reg sends all of them.
     */
    private UserBean userBean;

    @Override
    public void preInit() {
        super.preInit();
        // Reads the bean the earlier screens put under key "bean"; each request and initData take
        // the phone number from it.
        userBean = (UserBean) getIntent().getSerializableExtra("bean");

    }

    @Override
    public int getLayout() {
        return R.layout.activity_register_code;
    }

    @Override
    public void initView() {

        initTopBar();
    }

    private void initTopBar() {

        topBar.setTitle("(5/5)填写验证码");
        topBar.setNextText("下一步");
        topBar.setTopbarListener(new Topbar.TopbarClickListener() {
            @Override
            public void backClick() {

                finish();
            }

            @Override
            public void nextClick() {
                // Both checks use the trimmed text. An empty or all-space entry gets the first
                // toast, "123" or "12345" the second, and " 1234 " trims to "1234" and is sent.
                if (etValCode.getText().toString().trim().length() == 0) {

                    showToast("请输入验证码");

                } else if (etValCode.getText().toString().trim().length() != 4) {

                    showToast("检查验证码位数");

                } else {

                    verifySms(etValCode.getText().toString().trim());

                }
            }
        });
    }

    /**
     * 验证验证码
     */
    private void verifySms(String code) {


        // Sends the phone and the typed code with the app key and host; only a SUCCESS state moves
        // on to reg, so registration never starts before the code is accepted.
        Map<String, String> params = new HashMap<String, String>();
        params.put("app_key", NetConfig.APP_KEY);
        params.put("app_host", NetConfig.APP_HOST);
        params.put("phone", userBean.getPhone());
        params.put("code", code);
        OkHttpRequest.Builder builder = new OkHttpRequest.Builder ();
        builder.url(NetConfig.RequestUrl.verifySms()).params(params).post(new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                showToast("验证验证码失败，请稍后再试！");
                KLog.e(e.toString());
            }


            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optInt yields 0 when "state" is absent or not numeric; a state matching
                    // neither case below shows nothing.
                    int state = jsonObject.optInt("state");

                    switch (state) {
                        //成功
                        case NetConfig.State.SUCCESS:
                            reg();
                            break;

                        //异常
                        case NetConfig.State.FAILURE:
                            // optString gives an empty string when "msg" is missing, so the toast
                            // can be blank.
                            showToast(jsonObject.optString("msg"));
                            break;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("验证验证码失败，请稍后再试！");
                }
            }
        });


    }

    /**
     * 注册
     */
    private void reg() {

        // Builds the registration form entirely from userBean plus the app key, host and source
        // constants.
        Map<String, String> params = new HashMap<String, String>();

        params.put("phone", userBean.getPhone());
        params.put("app_key", NetConfig.APP_KEY);
        params.put("app_host", NetConfig.APP_HOST);
        params.put("source", NetConfig.APP_SOURCE);
        params.put("password", userBean.getPwd());
        params.put("nickname", userBean.getNickname());
        params.put("height", userBean.getHeight());
        // The birthday string becomes a Date whose millisecond value is divided by 1000 to send
        // seconds, e.g. 86,400,000 ms is sent as "86400".
        long time = CalendarUtil.string2Time(userBean.getBirthday()).getTime() / 1000;
        params.put("birthday", time + "");
        params.put("sex", userBean.getSex());

        OkHttpRequest.Builder builder = new OkHttpRequest.Builder ();
        builder.url(NetConfig.RequestUrl.reg()).params(params).post(new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

                showToast("注册失败，错误原因： " + e.toString());
            }

            @Override
            public void onResponse(String response) {


                try {

                    JSONObject jsonObject = new JSONObject(response);

                    int state = jsonObject.optInt("state");

                    switch (state) {

                        case NetConfig.State.SUCCESS:
                            // The "data" object is parsed into a new UserBean. Its phone is then
                            // overwritten with the number entered on these screens before it is
                            // saved.
                            String data = jsonObject.optString("data");
                            UserBean userServerBean = JsonUtils.parseJsonToBean(data, UserBean.class);
                            userServerBean.setPhone(userBean.getPhone());
                            UserUtils.saveUserInfo(mContext, userServerBean);
                            // MainActivity is opened before MyApplication.finishActvities is
                            // called.
                            openActivity(MainActivity.class);
                            MyApplication.finishActvities();
                            break;


                        case NetConfig.State.FAILURE:// 异常

                            // getString throws JSONException when "msg" is missing, so that case
                            // ends in the catch below, which reports the failure.
                            showToast(jsonObject.getString("msg"));

                            break;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("注册失败，错误原因： " + e.toString());
                }

            }

        });


    }

    @Override
    public void initListener() {

        // Tapping the countdown label requests a new SMS; onTick keeps the label disabled while
        // counting, so taps register only after onFinish re-enables it.
        tvValPwdTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                sms(userBean.getPhone());
            }
        });
    }

    @Override
    public void initData() {
        tvStartValpwdNumber.setText(userBean.getPhone());
        // Counts 60000 ms in 1000 ms steps; onTick floors the remaining milliseconds, so 59,400 ms
        // left shows "重发:59".
        timer = new TimeCount(60000, 1000);
        timer.start();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields through RegisterCodeActivity$$ViewBinder after super.onCreate has
        // run, so the views must exist by then.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown would otherwise keep ticking on this screen's views after it is gone.
        timer.cancel();
    }


    /**
     * 获取验证码
     */
    private void sms(String phoneNumber) {


        Map<String, String> params = new HashMap<String, String>();
        params.put("app_key", NetConfig.APP_KEY);
        params.put("app_host", NetConfig.APP_HOST);
        params.put("phone", phoneNumber);
        OkHttpRequest.Builder builder = new OkHttpRequest.Builder ();
        builder.url(NetConfig.RequestUrl.sms()).params(params).post(new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

                showToast("获取验证码失败，请稍后再试！");
                KLog.e(e.toString());
            }

            @Override
            public void onResponse(String response) {
                // The server reply is logged at error level whatever its state.
                KLog.e("注册短信---" + response);


                try {

                    JSONObject jsonObject = new JSONObject(response);
                    int state = jsonObject.optInt("state");
                    switch (state) {
                        //成功
                        case NetConfig.State.SUCCESS:
                            // A successful resend starts a fresh 60-second countdown and stores it
                            // in timer.
                            timer = new TimeCount(60000, 1000);
                            timer.start();
                            break;

                        //异常
                        case NetConfig.State.FAILURE:
                            showToast(jsonObject.optString("msg"));
                            break;
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("获取验证码失败，请稍后再试！");
                }

            }
        });


    }

    /**
     * 创建验证码倒计时
     */
    private class TimeCount extends CountDownTimer {
        /**
         * millisInFuture is the total length and countDownInterval the spacing of onTick calls,
         * both in milliseconds.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Turns the label into a "resend" button and re-enables it, letting the click listener
         * call sms again.
         */
        @Override
        public void onFinish() {

            tvValPwdTimer.setText("重新发送");
            tvValPwdTimer.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvValPwdTimer.setEnabled(false);
            tvValPwdTimer.setText("重发:" + millisUntilFinished / 1000);
        }
    }


}
