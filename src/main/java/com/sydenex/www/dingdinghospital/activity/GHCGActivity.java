/*
 * Shows the booking-success screen. startGHCGActivity puts the class id and the queue bean into
 * the Intent. onCreate binds the views, and showMsg builds the waiting-time text from those
 * extras. The back arrow and the system back key both start MainActivity; the back key also closes
 * this screen.
 */
package com.sydenex.www.dingdinghospital.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sydenex.www.dingdinghospital.R;
import com.sydenex.www.dingdinghospital.app.BaseActivity;
import com.sydenex.www.dingdinghospital.bean.YYQueueBean;
import com.sydenex.www.dingdinghospital.widget.Topbar;

/**
 * 挂号成功
 */
public class GHCGActivity extends BaseActivity {

	
	@Bind(R.id.topBar)
	Topbar topBar;
	@Bind(R.id.tv_desc)
	TextView tvDesc;
	
	
	
	
	private String mClass_id;
	private YYQueueBean mYyQueueBean; 
	@Override
	public int getLayout() {
		return R.layout.gua_hao_cheng_gong;
	}

	@Override
	public void initView() {
		initTopbar();
	}

	/**
	 * @param fromAct
	 * @desc 开启此界面
	 */
	public static void startGHCGActivity(Activity fromAct,String class_id,YYQueueBean yyQueueBean) {
		Intent intent = new Intent(fromAct, GHCGActivity.class);
		// Carried in the Intent, so a screen recreated after the process was killed shows them too.
		intent.putExtra("class_id", class_id);
		intent.putExtra("queue", yyQueueBean);
		fromAct.startActivity(intent);
	}

	private void initTopbar() {
		topBar.setTitle("预约挂号");
		topBar.setTopbarListener(new Topbar.TopbarClickListener() {
			@Override
			public void backClick() {
				backMain();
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		showMsg();
	}

	private void showMsg(){
		// Both extras must be present: a missing class_id makes the equals call below throw, and a
		// missing queue bean fails when the text is built.
		mClass_id = getIntent().getStringExtra("class_id");
		mYyQueueBean = (YYQueueBean) getIntent().getSerializableExtra("queue");
		String time = "";
		// A class_id of "1" means about 30 minutes per patient, and any other value means 10. For
		// example, class_id "1" with before = 3 reads as 3 users ahead at about 30 minutes each.
		if(mClass_id.equals("1")){
			time = "30";
		}else{
			time = "10";
		}
		String info = "您预约了"+mYyQueueBean.docName+"医生，在您之前有"+mYyQueueBean.before+"个用户。每个用户就诊时间约"+time+"分钟，请估计好时间准时前来就诊。如需查看在您之前还有多少人排队，请在<宝贝的预约>界面随时关注排号信息。";
		tvDesc.setText(info);
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * backMain runs after the default back handling, so MainActivity opens as this screen closes.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		backMain();
		finish();
	}
	
	
	/**
	 * Starts MainActivity with a plain Intent and no flags, so it is placed on top of the current
	 * task.
	 */
	private void backMain(){
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
	}
}
