/*
 * Hosts the app's main screen. Three bottom tabs switch parent fragments in ll_content through
 * FragmentParentController and recolor their icon and label. Start-up also enables Umeng push,
 * checks for updates and downloads weight data, and once a device token exists and a user id is
 * stored, it posts that token to the server. A back press needs a second press within 2000 ms to
 * close every activity and end the process. onDestroy either exits the account or finishes
 * activities, depending on whether exitAcc was called.
 */
package com.sydenex.www.dingdinghospital.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydenex.www.dingdinghospital.R;
import com.sydenex.www.dingdinghospital.app.BaseActivity;
import com.sydenex.www.dingdinghospital.app.MyApplication;
import com.sydenex.www.dingdinghospital.controller.FragmentParentController;
import com.sydenex.www.dingdinghospital.net.NetConfig;
import com.sydenex.www.dingdinghospital.net.callback.ResultCallback;
import com.sydenex.www.dingdinghospital.net.request.OkHttpRequest;
import com.sydenex.www.dingdinghospital.utils.MD5;
import com.sydenex.www.dingdinghospital.utils.SyncUtils;
import com.sydenex.www.dingdinghospital.utils.UserUtils;
import com.socks.library.KLog;
import com.squareup.okhttp.Request;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.umeng.update.UmengUpdateAgent;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends BaseActivity implements View
        .OnClickListener {

    private FragmentParentController controller;

    private LinearLayout ll_content;
    /**
     * Tab keys for setCheckBottom, distinct from the view ids compared in onClick.
     */
    private static final int BOTTOM_HOME_ID = 1;
    private static final int BOTTOM_WJK_ID = 2;
    private static final int BOTTOM_BABY_ID = 3;
    /**
     * True during the 2000 ms after a first back press; exitHandler resets it.
     */
    private Boolean isExit = false;

    private View ll_home;
    private View ll_wjk;
    private View ll_baby;

    private ImageView iv_home;
    private ImageView iv_wjk;
    private ImageView iv_baby;
    private TextView tv_home;
    private TextView tv_wjk;
    private TextView tv_baby;

    private PushAgent mPushAgent;


    @Override
    public void preInit() {
        super.preInit();

        // mPushAgent is assigned here and initData registers a callback on it, so preInit must
        // have run first or that call throws.
        mPushAgent = PushAgent.getInstance(mContext);
        mPushAgent.enable();
        UmengUpdateAgent.update(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {

        ll_home = findViewById(R.id.ll_home);
        ll_wjk = findViewById(R.id.ll_wjk);
        ll_baby = findViewById(R.id.ll_baby);

        iv_home = (ImageView) findViewById(R.id.iv_home);
        iv_wjk = (ImageView) findViewById(R.id.iv_wjk);
        iv_baby = (ImageView) findViewById(R.id.iv_baby);

        tv_home = (TextView) findViewById(R.id.tv_home);
        tv_wjk = (TextView) findViewById(R.id.tv_wjk);
        tv_baby = (TextView) findViewById(R.id.tv_baby);
    }

    @Override
    public void initListener() {

        ll_home.setOnClickListener(this);
        ll_wjk.setOnClickListener(this);
        ll_baby.setOnClickListener(this);
    }

    @Override
    public void initData() {
        //初始化fragment容器
        if (controller == null) {
            controller = new FragmentParentController(this, R.id.ll_content);
        }
        controller.showParentFragment(FragmentParentController.FRAGMENT_HOME);
        setCheckBottom(BOTTOM_HOME_ID);
        //下载数据
        SyncUtils syncUtils = SyncUtils.getInstance(this);
        syncUtils.downLoadWeightData(this);


        // The registration id can be null before push registration finishes, and then the callback
        // below is the only path to bindDevice. Both paths skip binding when no user id is stored.
        // When both fire, the token may be posted twice.
        String device_token = UmengRegistrar.getRegistrationId(this);
        if (device_token != null) {
            KLog.e("device_token------------" + device_token);
            if (!TextUtils.isEmpty(UserUtils.getUserId(mContext))) {

                bindDevice(device_token);
            }
        }

        mPushAgent.enable(new IUmengRegisterCallback() {

            @Override
            public void onRegistered(final String registrationId) {
                //在此回调中去获取device token
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        KLog.d("device_token----------------" + registrationId);
                        if (!TextUtils.isEmpty(UserUtils
                                .getUserId(mContext))) {
                            bindDevice(registrationId);
                        }
                    }
                });
            }

        });
    }

    private void bindDevice(String deviceToken) {

        // The request sends the token, a source value under the key "soure", the user id, and an
        // app_key that is the MD5 of a fixed string. Success and failure are only logged, with no
        // retry.
        Map<String, String> params = new HashMap<>();

        params.put("token", deviceToken);
        params.put("soure", NetConfig.APP_SOURCE);
        params.put("uid", UserUtils.getUserId(mContext));
        params.put("app_key", MD5.md5s("／／ http://app" +
                ".example"));
        new OkHttpRequest.Builder()

                .url(NetConfig.RequestUrl.bindDevice())

                .params(params)

                .post(new
                        ResultCallback<String>() {

                            @Override

                            public void onError(Request request, Exception e) {

                                KLog.d(e.toString());

                            }

                            @Override

                            public void onResponse(String response) {
                                KLog.e("device_token-----" + response);
                            }

                        });
    }

    @Override
    public void onClick(View v) {

        // Each tab shows its parent fragment, then highlights its own icon and label; ll_baby
        // opens FRAGMENT_PERSON.
        switch (v.getId()) {
            case R.id.ll_home://首页
                controller.showParentFragment(FragmentParentController.FRAGMENT_HOME);
                setCheckBottom(BOTTOM_HOME_ID);
                break;
            case R.id.ll_wjk:
                controller.showParentFragment(FragmentParentController.FRAGMENT_WJK);
                setCheckBottom(BOTTOM_WJK_ID);
                break;
            case R.id.ll_baby://育儿
                controller.showParentFragment(FragmentParentController.FRAGMENT_PERSON);
                setCheckBottom(BOTTOM_BABY_ID);
                break;
        }
    }


    /**
     * Resets all three tabs first so exactly one ends highlighted. For example, setCheckBottom(2)
     * turns all three to normal icons and important_text_color, then gives the wjk tab its
     * selected icon and blue_text_color. An unknown id leaves all three normal.
     */
    private void setCheckBottom(int bottomid) {
        resetBottomMenu();

        switch (bottomid) {
            case BOTTOM_HOME_ID:
                iv_home.setImageResource(R.drawable
                        .icon_bottom_home_selected);
                tv_home.setTextColor(getResources().getColor(R.color
                        .blue_text_color));
                break;
            case BOTTOM_WJK_ID:
                iv_wjk.setImageResource(R.drawable
                        .icon_bottom_wjk_selected);
                tv_wjk.setTextColor(getResources().getColor(R.color
                        .blue_text_color));
                break;
            case BOTTOM_BABY_ID:
                iv_baby.setImageResource(R.drawable
                        .icon_bottom_baby_selected);
                tv_baby.setTextColor(getResources().getColor(R.color
                        .blue_text_color));
                break;
        }
    }

    private void resetBottomMenu() {
        iv_home.setImageResource(R.drawable.icon_bottom_home_normal);
        iv_wjk.setImageResource(R.drawable.icon_bottom_wjk_normal);
        iv_baby.setImageResource(R.drawable
                .icon_bottom_baby_normal);
        tv_home.setTextColor(getResources().getColor(R.color
                .important_text_color));
        tv_wjk.setTextColor(getResources().getColor(R.color
                .important_text_color));
        tv_baby.setTextColor(getResources().getColor(R.color
                .important_text_color));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isExitacc, set by exitAcc, picks the shutdown. When true, it calls
        // MyApplication.exitAccout and resets the flag; otherwise it calls
        // MyApplication.finishActvities.
        controller = null;
        if (isExitacc) {

            MyApplication.exitAccout();
            isExitacc = false;

        } else {

            MyApplication.finishActvities();

        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        boolean flag = false;


        // Only the back key's ACTION_DOWN is caught and passed to exit; its ACTION_UP and every
        // other key go through super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event
                .getAction() == KeyEvent.ACTION_DOWN) {


            exit();

            flag = true;

        } else {
            flag = super.dispatchKeyEvent(event);

        }


        return flag;

    }

    /**
     * Its only message, sent by exit with a 2000 ms delay, reopens the double-press window by
     * clearing isExit.
     */
    private Handler exitHandler = new Handler() {

        @Override

        public void handleMessage(Message msg) {
            isExit = false;
            super.handleMessage(msg);
        }


    };

    boolean isExitacc;

    private void exit() {

        // Example: a press at 0 ms sets isExit, shows a toast and schedules a clear at 2000 ms. A
        // second press at 1500 ms finishes all activities through MyApplication and calls
        // System.exit(0). A press at 2500 ms instead starts over with a new toast.
        if (!isExit) {

            isExit = true;

            Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
            exitHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            MyApplication.finishActvities();
            System.exit(0);
        }

    }


    /**
     * Only sets the flag; the account exit itself happens when this activity is destroyed.
     */
    public void exitAcc() {

        isExitacc = true;

    }

}
