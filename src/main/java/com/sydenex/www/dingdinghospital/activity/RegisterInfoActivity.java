/*
 * Collects a name, a mobile number and a password, checks them locally, then asks the server to
 * send an SMS code to that mobile; on success it passes the UserBean on to RegisterCodeActivity.
 * preInit reads the bean from the "bean" extra. The top bar's next button drives register, which
 * calls sms only when all three checks pass. The reply handler copies the fields into the bean
 * before starting the next screen, and the three clear icons each empty their matching field
 * through onClick.
 */
package com.sydenex.www.dingdinghospital.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydenex.www.dingdinghospital.R;
import com.sydenex.www.dingdinghospital.app.BaseActivity;
import com.sydenex.www.dingdinghospital.bean.UserBean;
import com.sydenex.www.dingdinghospital.net.NetConfig;
import com.sydenex.www.dingdinghospital.net.callback.ResultCallback;
import com.sydenex.www.dingdinghospital.net.request.OkHttpRequest;
import com.sydenex.www.dingdinghospital.utils.ValidatorUtils;
import com.sydenex.www.dingdinghospital.widget.Topbar;
import com.socks.library.KLog;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterInfoActivity extends BaseActivity {
    @Bind(R.id.topBar)
    Topbar topBar;
    @Bind(R.id.iv_start_r_ncancel)
    ImageView ivStartRNcancel;
    @Bind(R.id.et_start_register_name)
    EditText etStartRegisterName;
    @Bind(R.id.tl_name)
    TableLayout tlName;
    @Bind(R.id.iv_start_r_mcancel)
    ImageView ivStartRMcancel;
    @Bind(R.id.et_start_register_mobile)
    EditText etStartRegisterMobile;
    @Bind(R.id.iv_start_r_pcancel)
    ImageView ivStartRPcancel;
    @Bind(R.id.et_start_register_password)
    EditText etStartRegisterPassword;

    /**
     * Holds the registration data that the steps fill in; it stays null until preInit reads it
     * from the intent.
     */
    private UserBean userBean;

    @Override
    public void preInit() {
        super.preInit();
        userBean = (UserBean) getIntent().getSerializableExtra("bean");
    }

    @Override
    public int getLayout() {
        return R.layout.activity_register_info;
    }

    @Override
    public void initView() {
        initTopBar();
    }

    private void initTopBar() {
        topBar.setTitle("(4/5)设置帐号信息");
        topBar.setNextText("下一步");
        // Back closes only this screen; next runs the validation and then the request.
        topBar.setTopbarListener(new Topbar.TopbarClickListener() {
            @Override
            public void backClick() {
                finish();
            }

            @Override
            public void nextClick() {
                register();
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure with a single toast: the name needs at
     * least one non-space character, the mobile must pass ValidatorUtils.isMobile, and the trimmed
     * password needs six or more characters. For example, " 12345 " trims to 5 characters and is
     * rejected, while "123456" passes and sms is called with the trimmed mobile.
     */
    private void register() {

        if (etStartRegisterName.getText().toString().trim().length() < 1) {
            showToast("请输入姓名");
        } else {
            if (ValidatorUtils.isMobile(etStartRegisterMobile.getText().toString().trim())) {
                if (etStartRegisterPassword.getText().toString().trim().length() < 6) {
                    showToast("您的密码长度不足6位");
                } else {

                    sms(etStartRegisterMobile.getText().toString().trim());

                }

            } else {
                showToast("请输入正确的手机号");
            }
        }
    }

    @Override
    public void initListener() {

    }


    /**
     * Posts app_key, app_host and the phone to the SMS URL. onError shows a toast and logs the
     * exception, and onResponse acts on the reply's state field.
     */
    private void sms(String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("app_key", NetConfig.APP_KEY);
        params.put("app_host", NetConfig.APP_HOST);
        params.put("phone", phone);

        new OkHttpRequest.Builder().url(NetConfig.RequestUrl.sms()).
                params(params).post(new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                showToast("获取验证码失败，请稍后再试！");
                KLog.e(e.toString());

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optInt returns 0 when state is missing, which matches no case.
                    int state = jsonObject.optInt("state");
                    // Only state 200 moves on and 500 shows the server's msg. Any other state gives
                    // the user no feedback; a body that is not JSON is reported as a failure.
                    switch (state) {
                        case NetConfig.State.SUCCESS:

                            showToast("验证码发送中...");

                            // Name and password are read again at reply time, so an edit made while
                            // the request was pending is what gets stored; the phone is the one
                            // the code was sent to.
                            userBean.setNickname(etStartRegisterName.getText().toString().trim());
                            userBean.setPhone(phone);
                            userBean.setPwd(etStartRegisterPassword.getText().toString().trim());

                            // The updated bean goes to RegisterCodeActivity under the same "bean"
                            // key this screen read it from.
                            Intent intent = new Intent(mContext, RegisterCodeActivity.class);
                            intent.putExtra("bean", userBean);
                            startActivity(intent);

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

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields and attaches the clear-icon listeners; these fields are null
        // until this call returns.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_start_r_ncancel, R.id.iv_start_r_mcancel, R.id.iv_start_r_pcancel})
    public void onClick(View view) {
        // Each clear icon empties only its own field, and any other id does nothing.
        switch (view.getId()) {
            case R.id.iv_start_r_ncancel:
                etStartRegisterName.setText("");
                break;
            case R.id.iv_start_r_mcancel:
                etStartRegisterMobile.setText("");
                break;

            case R.id.iv_start_r_pcancel:
                etStartRegisterPassword.setText("");
                break;
        }
    }
}
