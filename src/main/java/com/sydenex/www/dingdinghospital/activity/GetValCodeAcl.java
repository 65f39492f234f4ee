/*
 * Asks the server to text a verification code to a phone number. onClick trims the typed number,
 * rejects an empty one and passes the rest to sms. sms posts the number with the app key and host.
 * A SUCCESS state opens ValditCodeAct with the number under "phone" and closes this screen, a
 * FAILURE state shows the server's msg, and network or JSON errors show a retry toast.
 */
package com.sydenex.www.dingdinghospital.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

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

public class GetValCodeAcl extends BaseActivity {
	@Bind(R.id.et_phone)
	EditText etPhone;
	@Bind(R.id.iv_phone_clear)
	ImageView ivPhoneClear;
	@Bind(R.id.btn_get)
	Button btnGet;
	@Bind(R.id.top_bar)
	Topbar topBar;

	@Override
	public int getLayout() {
		return R.layout.activity_get_val;
	}

	@Override
	public void initView() {
		topBar.setTitle("获取验证码");
		topBar.setTopbarListener(new Topbar.TopbarClickListener() {
			
			@Override
			public void nextClick() {
				
			}
			
			@Override
			public void backClick() {
				finish();
			}
		});
	}

	@Override
	public void initListener() {

	}

	@Override
	public void initData() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}
	
	/**
	 * phoneNumber is final so the response callback can hand it to the next screen.
	 */
	private void sms(final String phoneNumber) {
		Map<String, String> params = new HashMap<>();
		params.put("app_key", NetConfig.APP_KEY);
		params.put("app_host", NetConfig.APP_HOST);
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
				KLog.e("注册短信---"+response);

				try {
					JSONObject jsonObject=new JSONObject(response);

					// optInt returns 0 for a missing or non-numeric state. Any value other than
					// the two constants falls to default and shows nothing, leaving the user on
					// this screen.
					int state = jsonObject.optInt("state");
					switch (state) {
						case NetConfig.State.SUCCESS:
							Intent intent=new Intent(GetValCodeAcl.this,ValditCodeAct.class);
							intent.putExtra("phone", phoneNumber);
							startActivity(intent);
							finish();
							break;
						case NetConfig.State.FAILURE://服务器错误
							showToast(jsonObject.optString("msg"));
							break;
						default:
							break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showToast("获取验证码失败，请稍后再试！");
				}

			}
		});
	}


	@OnClick({R.id.iv_phone_clear, R.id.btn_get})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_phone_clear:
			etPhone.setText("");
			break;
		case R.id.btn_get:
			// Leading and trailing spaces are dropped, so input made only of spaces is rejected as
			// empty.
			final String phoneStr = etPhone.getText().toString().trim();
			if (phoneStr == null || phoneStr.equals("")) {
				showToast("请输入手机号");
				return;
			}
			// Any non-empty text is sent without a format check; the server's reply decides what
			// happens next.
			sms(phoneStr);
			break;
		default:
			break;
		}
	}
}
