/*
 * Shows the splash layout for half a second, then passes GuideActivity to openActivity when no
 * user id is stored, or MainActivity otherwise, and finishes itself.
 */
package com.sydenex.www.dingdinghospital.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.sydenex.www.dingdinghospital.R;
import com.sydenex.www.dingdinghospital.app.BaseActivity;
import com.sydenex.www.dingdinghospital.utils.UserUtils;

/**
 * 启动画面
 */
public class SplashActivity extends BaseActivity {
    private ImageView iv_bg;
    private Handler handler;


    @Override
    public int getLayout() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {

        iv_bg = (ImageView) findViewById(R.id.iv_bg);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // The delay is 500 ms. The handler is kept in a field so that onDestroy can remove the
        // same runnable.
        handler = new Handler();
        handler.postDelayed(intentAble, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the splash before the 500 ms pass opens no other screen.
        handler.removeCallbacks(intentAble);
    }

    Runnable intentAble = new Runnable() {
        @Override
        public void run() {


            if (TextUtils.isEmpty(UserUtils.getUserId(mContext)) || UserUtils.getUserId(mContext).equals("")) {
                openActivity(GuideActivity.class);
                // Finishing after the next screen opens means pressing back there does not return
                // to the splash.
                finish();
            } else {
                openActivity(MainActivity.class);
                finish();
            }

        }
    };
}
