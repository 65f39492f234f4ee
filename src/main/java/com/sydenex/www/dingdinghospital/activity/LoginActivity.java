/*
 * Signs a user in with a phone number and a password. onClick, wired to four views, clears either
 * field, opens GetValCodeAcl, or calls login when both input checks pass. login posts the
 * credentials to NetConfig.RequestUrl.login() and handles the reply in a callback. A success state
 * stores the parsed UserBean with the typed phone, opens MainActivity and calls
 * MyApplication.finishActvities. A failure state shows the server's msg.
 */
package com.sydenex.www.dingdinghospital.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydenex.www.dingdinghospital.R;
import com.sydenex.www.dingdinghospital.app.BaseActivity;
import com.sydenex.www.dingdinghospital.app.MyApplication;
import com.sydenex.www.dingdinghospital.bean.UserBean;
import com.sydenex.www.dingdinghospital.net.NetConfig;
import com.sydenex.www.dingdinghospital.net.callback.ResultCallback;
import com.sydenex.www.dingdinghospital.net.request.OkHttpRequest;
import com.sydenex.www.dingdinghospital.utils.JsonUtils;
import com.sydenex.www.dingdinghospital.utils.UserUtils;
import com.sydenex.www.dingdinghospital.utils.ValidatorUtils;
import com.sydenex.www.dingdinghospital.widget.Topbar;
import com.socks.library.KLog;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.iv_phone_clear)
    ImageView ivPhoneClear;
    @Bind(R.id.et_pwd)
    EditText etPwd;
    @Bind(R.id.iv_pwd_clear)
    ImageView ivPwdClear;
    @Bind(R.id.bt_login)
    Button btLogin;
    /**
     * Looked up by hand in initTopBar rather than bound.
     */
    private Topbar topBar;
    @Bind(R.id.tv_forget)
    TextView tvForget;

    @Override
    public int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {

        initTopBar();
    }

    private void initTopBar() {
        topBar = (Topbar) findViewById(R.id.topBar);
        topBar.setTitle("账号登录");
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

    }

    /**
     * Reached through the binder's click listeners; the annotation lists the four ids handled
     * here.
     */
    @OnClick({R.id.iv_phone_clear, R.id.iv_pwd_clear, R.id.bt_login,R.id.tv_forget})
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.iv_phone_clear:
                etPhone.setText("");
                break;
            case R.id.iv_pwd_clear:
                etPwd.setText("");
                break;
            case R.id.bt_login:
                // With &&, the password is checked only after the phone passes, so at most one toast
                // appears.
                if(verificationPhoneNumber() && !isPwdTooShort()){
                    login();
                }
                break;
            case R.id.tv_forget:
                openActivity(GetValCodeAcl.class);
                break;
        }
    }

    private void login() {
        // Phone and password are sent trimmed.
        Map<String, String> params = new HashMap<>();
        params.put("app_key", NetConfig.APP_KEY);
        params.put("app_host", "／／ http://service.example");
        params.put("phone", etPhone.getText().toString().trim());
        params.put("password", etPwd.getText().toString().trim());
        new OkHttpRequest.Builder()
                .url(NetConfig.RequestUrl.login())
                .params(params).post(new ResultCallback<String>() {
            // Errors raised for the request end here, and the toast shows the exception text.
            @Override
            public void onError(Request request, Exception e) {
                showToast("登陆失败，错误原因： " + e.toString());
            }

            @Override
            public void onResponse(String response) {
                // A response that is not JSON throws from the constructor and ends in the catch,
                // which reports the failure.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optInt gives 0 when state is missing or not a number; a state matching
                    // neither case below shows no toast and leaves the screen open.
                    int state = jsonObject.optInt("state");
                    switch (state) {
                        //成功
                        case NetConfig.State.SUCCESS:
                            String data = jsonObject.optString("data");
                            // data is passed to JsonUtils as a JSON string, and the phone is taken
                            // from the input field, not from the reply, before the user is saved.
                            UserBean userBean = JsonUtils.parseJsonToBean(data, UserBean.class);
                            userBean.setPhone(etPhone.getText().toString().trim());
                            UserUtils.saveUserInfo(mContext, userBean);
                            openActivity(MainActivity.class);
                            MyApplication.finishActvities();
                            break;
                        case NetConfig.State.FAILURE:
                            // getString throws JSONException if "msg" is missing. The catch below
                            // then reports the failure.
                            showToast(jsonObject.getString("msg"));
                            KLog.e(jsonObject.getString("msg"));

                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("登陆失败，错误原因： " + e.toString());
                }
            }
        });
    }

    /**
     * Returns true only for non-empty text that ValidatorUtils.isMobile accepts; each failing case
     * shows its own toast.
     */
    private boolean verificationPhoneNumber() {
        boolean flag = false;
        if (etPhone.getText().toString().trim().length() == 0) {
            showToast("请输入手机号");
        } else {
            flag = ValidatorUtils.isMobile(etPhone.getText().toString().trim());
            if (!flag) {
                showToast("请输入11位手机号");
            }
        }
        return flag;
    }

    /**
     * Counts the raw text, spaces included, while login sends it trimmed: five letters followed by
     * a space pass this check and are sent as five letters.
     */
    private boolean isPwdTooShort() {
        boolean flag = false;
        if (etPwd.getText().toString().length() < 6) {
            showToast("长度不足6位");
            flag = true;
        }
        return flag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields and attaches the binder's click listeners.
        ButterKnife.bind(this);

    }
}
