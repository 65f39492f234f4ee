/*
 * Resets a password after SMS verification for the phone number passed as the "phone" extra.
 * initData starts a 60-second countdown that keeps the resend button disabled, and resend calls
 * sms, which restarts the countdown only when the server accepts. Submit checks that the code has
 * four characters and posts it through verifySms. Only a SUCCESS state from that call leads to
 * changePass, which checks the two password fields, posts the new password and closes the screen
 * on success. All three requests send app_key, app_host and phone.
 */
package com.sydenex.www.dingdinghospital.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydenex.www.dingdinghospital.R;
import com.sydenex.www.dingdinghospital.app.BaseActivity;
import com.sydenex.www.dingdinghospital.net.NetConfig;
import com.sydenex.www.dingdinghospital.net.callback.ResultCallback;
import com.sydenex.www.dingdinghospital.net.request.OkHttpRequest;
import com.sydenex.www.dingdinghospital.widget.Topbar;
import com.socks.library.KLog;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短信验证码操作
 */

public class ValditCodeAct extends BaseActivity {
    /**
     * These fields are filled by ButterKnife.bind in onCreate, so they stay null until
     * super.onCreate has returned and bind has run.
     */
    @Bind(R.id.top_bar)
    Topbar topBar;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.btn_re)
    Button btnRe;
    @Bind(R.id.btn_submit)
    Button btnSubmit;
    /**
     * Null when the starting Intent carries no "phone" extra. It is sent as-is in every request.
     */
    String phone;
    /**
     * Replaced with a fresh countdown after each successful resend. onDestroy cancels whichever
     * one is current.
     */
    TimeCount timer;

    @Override
    public int getLayout() {
        return R.layout.activity_get_phone;
    }

    @Override
    public void initView() {
        topBar.setTitle("重置密码");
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
        phone = getIntent().getStringExtra("phone");

        // 60 000 ms in total with a tick every 1 000 ms, so the resend button stays disabled for
        // about one minute after the screen opens.
        timer = new TimeCount(1000 * 60, 1000);
        timer.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields and wires the @OnClick method through the generated
        // ValditCodeAct$$ViewBinder.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown would otherwise keep ticking on this screen's button after it is gone.
        timer.cancel();
    }

    @OnClick({R.id.btn_re, R.id.btn_submit})
    public void onClick(View view) {
        // The code is trimmed before the checks. "" asks for a code, "12345" fails the
        // four-character check, and "1234" goes on to verifySms; only the length is checked here.
        switch (view.getId()) {
            case R.id.btn_re:
                sms(phone);
                break;
            case R.id.btn_submit:
                // 首先验证验证码是否正确
                if (etCode.getText().toString().trim().length() == 0) {
                    showToast("请输入验证码");
                } else if (etCode.getText().toString().trim().length() != 4) {
                    showToast("检查验证码位数");
                } else {
                    // 校验验证码
                    verifySms(etCode.getText().toString().trim());
                }

                break;
        }
    }

    /**
     * Posts the code, and a SUCCESS state moves straight to changePass. So a short or mismatched
     * password is reported only after this round trip to the server. A state other than SUCCESS or
     * FAILURE shows nothing.
     */
    private void verifySms(String code) {
        Map<String, String> params = new HashMap<>();
        params.put("app_key", NetConfig.APP_KEY);
        params.put("app_host", "／／ " + "http://app.example");
        params.put("phone", phone);
        params.put("code", code);
        new OkHttpRequest.Builder()
                .url(NetConfig.RequestUrl.verifySms())
                .params(params)
                .post(new ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        showToast("验证验证码失败，请稍后再试！");
                        KLog.e(e.toString());
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int state = jsonObject.optInt("state");
                            switch (state) {
                                case NetConfig.State.SUCCESS:
                                    // 验证通过后修改密码
                                    changePass();
                                    break;
                                case NetConfig.State.FAILURE:
                                    showToast(jsonObject.optString("msg"));
                                    break;

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A reply that is not a JSON object is reported with the same message
                            // as a network error.
                            showToast("验证验证码失败，请稍后再试！");
                        }

                    }
                });
    }

    /**
     * Declared further down, but filled by the same ButterKnife.bind call as the fields above.
     */
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.et_password_re)
    EditText etPasswordRe;

    private void changePass() {
        Map<String, String> params = new HashMap<>();
        params.put("app_key", NetConfig.APP_KEY);
        params.put("app_host", "／／ " + "http://app.example");
        params.put("phone", phone);
        final String passWord = etPassword.getText().toString().trim();
        String passWordRe = etPasswordRe.getText().toString().trim();
        // Rejects passwords shorter than six characters after trimming, e.g. "abc12". "abc123"
        // typed in both boxes is sent.
        if (passWord == null || passWord.equals("") || passWord.length() < 6) {
            showToast("请输入至少6位的密码");
        } else {
            // The repeat box is compared after the same trim, so leading or trailing spaces in
            // either box do not cause a mismatch.
            if (!passWord.equals(passWordRe)) {
                showToast("两次密码不一致");
            } else {
                params.put("password", passWord);
                new OkHttpRequest.Builder().url(NetConfig.RequestUrl.changePass())
                        .params(params)
                        .post(new ResultCallback<String>() {
                            @Override
                            public void onError(Request request, Exception e) {
                                showToast("更改失败请重试");
                                KLog.e(e.toString());
                            }

                            @Override
                            public void onResponse(String response) {
                                KLog.e("change fan " + response);
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    int state = jsonObject.optInt("state");
                                    switch (state) {
                                        case NetConfig.State.SUCCESS:
                                            showToast(jsonObject.optString("msg"));
                                            // The screen closes only on SUCCESS, after showing the
                                            // server's message.
                                            finish();
                                            break;
                                        case NetConfig.State.FAILURE:
                                            showToast(jsonObject.optString("msg"));
                                            break;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    showToast("更改失败请重试");
                                }
                            }
                        });
            }
        }
    }

    /**
     * Asks the server to send a new code to phoneNumber. The countdown is restarted only after a
     * SUCCESS reply, and a FAILURE shows the server's msg.
     */
    private void sms(String phoneNumber) {
        Map<String, String> params = new HashMap<>();
        params.put("app_key", NetConfig.APP_KEY);
        params.put("app_host", "／／ " + "http://app.example");
        params.put("phone", phoneNumber);
        new OkHttpRequest.Builder()
                .url(NetConfig.RequestUrl.sms())
                .params(params)
                .post(new ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        showToast("获取验证码失败，请稍后再试！");
                        KLog.e(e.toString());
                    }

                    @Override
                    public void onResponse(String response) {
                        KLog.e("注册短信---" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int state = jsonObject.optInt("state");
                            switch (state) {
                                case NetConfig.State.SUCCESS:
                                    timer = new TimeCount(1000 * 60, 1000);
                                    timer.start();
                                    break;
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
     * Drives the resend button: each tick disables it and shows the seconds left, and the finish
     * re-enables it. As an inner class it reaches this activity's btnRe.
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            btnRe.setText("重新发送");
            btnRe.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            btnRe.setEnabled(false);
            // Shows whole seconds left, rounded down: 59 999 ms shows 59.
            btnRe.setText("重发:" + millisUntilFinished / 1000);
        }
    }
}
