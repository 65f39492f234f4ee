/*
 * Lets the user edit one profile attribute (nickname, sex, age or height), chosen by the int extra
 * "action" that startActivity sets. initView reads that action, titles the top bar and shows only
 * the matching row, filled from the values stored through UserUtils. Tapping the boy or girl row
 * writes the sex to UserUtils at once. The other fields change only when the top bar's save button
 * calls uploadInfo. uploadInfo sends the whole stored profile with the edited field replaced, then
 * stores nickname and height locally: directly when logged out, or only after the server reports
 * success.
 */
package com.sydenex.www.dingdinghospital.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sydenex.www.dingdinghospital.R;
import com.sydenex.www.dingdinghospital.app.BaseActivity;
import com.sydenex.www.dingdinghospital.net.NetConfig;
import com.sydenex.www.dingdinghospital.net.callback.ResultCallback;
import com.sydenex.www.dingdinghospital.net.request.OkHttpRequest;
import com.sydenex.www.dingdinghospital.utils.UserUtils;
import com.sydenex.www.dingdinghospital.widget.Topbar;
import com.socks.library.KLog;
import com.squareup.okhttp.Request;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Carried in the Intent, so a screen recreated after the process was killed edits the same
     * field.
     */
    private int mAction;//当前的设置的属性
    //昵称
    public static final int ACTION_NICK_NAME = 0;
    //性别
    public static final int ACTION_SEX = 1;
    //设置年龄
    public static final int ACTION_AGE = 2;
    //设置身高
    public static final int ACTION_HEIGHT = 3;
    private String sex = "1";

    private LinearLayout ll_nick_name, ll_sex, ll_age, ll_height;
    private ImageView iv_nick_name, iv_height, iv_age;

    //昵称Ed
    private EditText ed_nick_name;
    private LinearLayout ll_boy, ll_gril;
    private EditText ed_height;
    private ImageView iv_boy, iv_gril;
    private EditText ed_age;
    /**
     * Holds the four attribute rows so showActionRow can hide them all before revealing the one
     * for mAction.
     */
    private List<LinearLayout> linearLayouts;

    /**
     * 启动当前Activity
     *
     * @param fromAct，activity
     * @param action，，属性
     */
    public static void startActivity(Context fromAct, int action) {
        // action should be one of the ACTION_ constants. With any other value every row stays
        // hidden and no title is set. A save then sends the stored profile unchanged.
        Intent it = new Intent(fromAct, UserInfoActivity.class);
        it.putExtra("action", action);
        fromAct.startActivity(it);

    }

    @Override
    public int getLayout() {
        return R.layout.activity_user_info;
    }

    @Override
    public void initView() {
        // Read before anything else because initTopbar and showActionRow both branch on it. A
        // missing extra falls back to the nickname editor.
        mAction = getIntent().getIntExtra("action", ACTION_NICK_NAME);
        initTopbar();
        //昵称
        ll_nick_name = (LinearLayout) findViewById(R.id.ll_nick_name);
        ed_nick_name = (EditText) findViewById(R.id.ed_nick_name);
        iv_nick_name = (ImageView) findViewById(R.id.iv_nick_name);
        //性别
        ll_sex = (LinearLayout) findViewById(R.id.ll_sex);
        ll_boy = (LinearLayout) findViewById(R.id.ll_boy);
        ll_gril = (LinearLayout) findViewById(R.id.ll_gril);
        iv_boy = (ImageView) findViewById(R.id.iv_boy);
        iv_gril = (ImageView) findViewById(R.id.iv_gril);
        //年龄
        ll_age = (LinearLayout) findViewById(R.id.ll_age);
        ed_age = (EditText) findViewById(R.id.ed_age);
        iv_age = (ImageView) findViewById(R.id.iv_age);
        //身高
        ll_height = (LinearLayout) findViewById(R.id.ll_height);
        ed_height = (EditText) findViewById(R.id.ed_height);
        iv_height = (ImageView) findViewById(R.id.iv_height);


        // Filled before showActionRow runs, since that method hides every row in this list and
        // then shows one.
        linearLayouts = new ArrayList<>();
        linearLayouts.add(ll_nick_name);
        linearLayouts.add(ll_sex);
        linearLayouts.add(ll_age);
        linearLayouts.add(ll_height);
        showAttribute();
    }

    //显示被填充的属性
    private void showAttribute() {
        showActionRow();
    }

    private void initTopbar() {
        Topbar topBar = (Topbar) findViewById(R.id.topBar);
        // The right-hand button acts as save: nextClick runs uploadInfo, whose validation may stop
        // before any request is made.
        topBar.setNextText("保存");
        topBar.setTopbarListener(new Topbar.TopbarClickListener() {
            @Override
            public void backClick() {
                finish();
            }

            @Override
            public void nextClick() {
                uploadInfo();
            }
        });
        switch (mAction) {
            case ACTION_AGE:
                //年龄
                topBar.setTitle("年龄");
                break;
            case ACTION_HEIGHT:
                //设置身高
                topBar.setTitle("身高");
                break;
            case ACTION_SEX:
                //性别
                topBar.setTitle("性别");
                break;
            case ACTION_NICK_NAME:
                //昵称
                topBar.setTitle("昵称");
                break;

        }
    }

    /**
     * 上传值操作
     */
    private void uploadInfo() {
        // Every field starts from the locally stored profile so the server receives a complete
        // record. The switch below overwrites only the field being edited.
        Map<String, String> params = new HashMap<>();
        //需要发送 昵称、出生日期、电话、身高、性别、头像
        params.put("phone", UserUtils.getPhone(this));
        params.put("nickname", UserUtils.getNickname(this));
        params.put("height", UserUtils.getStature(this));//身高
        // Expects the stored birthday as year.month.day, e.g. "1990.01.01", read in the device's
        // default time zone. Text that does not start in this form throws ParseException.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        long bTime = 0;
        try {
            Date date = sdf.parse(UserUtils.getBirthday(this));
            bTime = date.getTime();
            // Sent in seconds, e.g. 631152000000 ms becomes "631152000". If parsing fails, no
            // birthday is sent, so the server keeps the one it has.
            params.put("birthday", bTime / 1000 + "");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        params.put("sex", UserUtils.getSex(this));
        params.put("avatar", UserUtils.getAvatar(this));

        switch (mAction) {
            case ACTION_NICK_NAME:
                // Input is trimmed first, so a name of only spaces counts as empty. In that case a
                // toast is shown and nothing is sent or saved.
                if (TextUtils.isEmpty(ed_nick_name.getText().toString().trim())) {
                    showToast("请填写昵称");
                    return;
                }
                params.put("nickname", ed_nick_name.getText().toString().trim());
                break;
            case ACTION_HEIGHT:
                if (TextUtils.isEmpty(ed_height.getText().toString().trim())) {
                    showToast("请填写身高");
                    return;
                }
                params.put("height", ed_height.getText().toString().trim());
                break;

            case ACTION_AGE:

                break;
            case ACTION_SEX:
                // Sex was already saved to UserUtils when a row was tapped, so this checks the
                // stored value. An empty one means no choice has been stored yet.
                if (TextUtils.isEmpty(UserUtils.getSex(mContext))) {
                    showToast("请选择性别");
                    return;
                }
                params.put("sex", UserUtils.getSex(mContext));
                break;
        }
        // Without a login the edit is only kept locally and the screen closes.
        if (!UserUtils.getIsLogin(mContext)) {
            UserUtils.setNickname(mContext, params.get("nickname"));
            UserUtils.setStature(mContext, params.get("height"));
            finish();
        } else {
            // The user id is added only for a logged-in user, on the path that talks to the
            // server.
            params.put("user_id", UserUtils.getUserId(mContext));
            new OkHttpRequest.Builder()
                    .url(NetConfig.RequestUrl.changeInfo())
                    .params(params)
                    .post(new ResultCallback<String>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            KLog.e("网络异常");
                            KLog.e("e : " + e.toString());
                            showToast("修改失败，请稍后再试！");
                        }

                        @Override
                        public void onResponse(String response) {
                            KLog.e("修改返回值 " + response);
                            try {
                                JSONObject json = new JSONObject(response);
                                KLog.e("msg " + json.optString("msg"));
                                // Any state other than NetConfig.State.SUCCESS shows the server's
                                // msg and returns, leaving local values and the screen as they
                                // were.
                                if (json.optInt("state") != NetConfig.State.SUCCESS) {
                                    showToast(json.optString("msg"));
                                    return;
                                }
                            } catch (Exception e) {
                                // A reply that is not a JSON object lands here and is treated like
                                // a failed save.
                                e.printStackTrace();
                                showToast("修改失败，请稍后再试！");
                                return;
                            }
                            // Kept locally only once the server has it too.
                            UserUtils.setNickname(mContext, params.get("nickname"));
                            UserUtils.setStature(mContext, params.get("height"));
                            KLog.d("修改成功");
                            // Closes only when the server accepts the change; on a failure the
                            // screen stays open with a message.
                            finish();
                        }
                    });

        }

    }


    @Override
    public void initListener() {
        // Each clear icon empties its own text box. In the sex section only the boy and girl rows
        // react to taps.
        iv_nick_name.setOnClickListener(this);
        iv_height.setOnClickListener(this);
        iv_age.setOnClickListener(this);
        ll_boy.setOnClickListener(this);
        ll_gril.setOnClickListener(this);
    }

    @Override
    public void initData() {
        showActionRow();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_nick_name:
                ed_nick_name.setText("");
                break;
            case R.id.iv_height:
                ed_height.setText("");
                break;
            case R.id.iv_age:
                ed_age.setText("");
                break;
            case R.id.ll_boy:
                // The choice is saved locally at once, before any upload, so it stays stored even
                // if the user backs out without saving.
                UserUtils.setSex(mContext, UserUtils.MAN);
                showSex();
                break;
            case R.id.ll_gril:
                UserUtils.setSex(mContext, UserUtils.WOMAN);
                showSex();
                break;
        }

    }

    /**
     * Shows the check mark for the stored sex and hides the other one. A stored value equal to
     * neither constant leaves both marks as they were.
     */
    private void showSex() {
        //展示选中性别的界面
        String sex = UserUtils.getSex(mContext);
        if (sex.equals(UserUtils.MAN)) {
            iv_boy.setVisibility(View.VISIBLE);
            iv_gril.setVisibility(View.INVISIBLE);
        } else if (sex.equals(UserUtils.WOMAN)) {
            iv_boy.setVisibility(View.INVISIBLE);
            iv_gril.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 根据mAction控制显示界面
     */
    private void showActionRow() {
        // All four rows are hidden first, so afterwards exactly one is visible, or none when
        // mAction matches no case.
        for (LinearLayout linearLayout : linearLayouts) {
            linearLayout.setVisibility(View.GONE);
        }
        switch (mAction) {
            case ACTION_NICK_NAME:
                ll_nick_name.setVisibility(View.VISIBLE);
                ed_nick_name.setText(UserUtils.getNickname(mContext));
                break;
            case ACTION_HEIGHT:
                ll_height.setVisibility(View.VISIBLE);
                ed_height.setText(UserUtils.getStature(mContext));
                break;
            case ACTION_AGE:
                ll_age.setVisibility(View.VISIBLE);
                ed_age.setText(UserUtils.getAge(mContext));
                break;
            case ACTION_SEX:
                ll_sex.setVisibility(View.VISIBLE);
                showSex();

                break;
        }
    }
}
