/*
 * Lets the user pick a birthday and saves it to the stored profile, then sends it to the
 * changeInfo endpoint. initListener starts the DatePicker at today and keeps yy, mm and dd in step
 * with the picker. The "保存" button calls changeInfo, which builds the request from the chosen date
 * plus the other profile values held in UserUtils. For a logged-in user, the screen closes once
 * any response arrives; a user who is not logged in gets only the local save.
 */
package com.sydenex.www.dingdinghospital.activity;

import android.os.Bundle;
import android.widget.DatePicker;

import butterknife.Bind;
import butterknife.ButterKnife;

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
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChangeBirthdayActivity extends BaseActivity {

    /**
     * Picked year, month (1 to 12) and day, updated by the picker listener and read by changeInfo.
     */
    int yy;
    int mm;
    int dd;
    @Bind(R.id.top_bar)
    Topbar topBar;
    @Bind(R.id.date_picker)
    DatePicker datePicker;

    @Override
    public int getLayout() {
        return R.layout.activity_change_date;
    }

    @Override
    public void initView() {
        topBar.setTitle("设置生日");
        topBar.setNextText("保存");
        topBar.setTopbarListener(new Topbar.TopbarClickListener() {
            @Override
            public void backClick() {
                finish();
            }

            @Override
            public void nextClick() {
                changeInfo();
            }
        });
    }

    /**
     * 修改用户信息
     */
    private void changeInfo() {
        // The other profile fields are sent from the values stored in UserUtils, so the request
        // carries the whole profile, not just the birthday.
        Map<String, String> params = new HashMap<>();
        params.put("phone", UserUtils.getPhone(this));
        params.put("nickname", UserUtils.getNickname(this));
        params.put("height", UserUtils.getStature(this));

        // Parsing is lenient about digit counts, so a one-digit month or day such as 3 or 7 still
        // parses against MM and dd.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        // Stays 0 if parsing fails, in which case the birthday parameter is sent as "0".
        long time = 0;
        try {
            Date d = sdf.parse(yy + "." + mm + "." + dd);
            time = d.getTime();
            // Stored zero-padded by the same pattern, so month 3 is saved as "03". This happens
            // before the login check and before any request.
            UserUtils.setBirthday(mContext, sdf.format(d));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        KLog.e("更改的时间 " + time);
        // Sends seconds rather than milliseconds, at local midnight of the chosen day, because
        // parse uses the default time zone.
        params.put("birthday", (time / 1000) + "");
        params.put("sex", UserUtils.getSex(this));
        params.put("avatar", UserUtils.getAvatar(this));
        // A user who is not logged in only gets the local save above, and no request is sent.
        if (!UserUtils.getIsLogin(mContext)) {
            finish();
        } else {
            params.put("user_id", UserUtils.getUserId(mContext));
            new OkHttpRequest.Builder().url(NetConfig.RequestUrl.changeInfo())
                    .params(params)
                    .post(new ResultCallback<String>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            // On a network failure the screen stays open and no message is shown,
                            // although the local birthday has already been changed.
                            KLog.e("网络异常");
                            KLog.e("e : " + e.toString());
                        }

                        @Override
                        public void onResponse(String response) {
                            KLog.e("修改返回值 " + response);
                            // The reply is only logged: any response, whatever its msg says, leads
                            // to finish(), and malformed JSON is just printed.
                            try {
                                JSONObject json = new JSONObject(response);
                                KLog.e("msg " + json.optString("msg"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            KLog.d("修改成功");
                            finish();
                        }
                    });
        }
    }

    @Override
    public void initListener() {
        // Starting from today means that saving without touching the picker sends today's date.
        Calendar ca = Calendar.getInstance();//得到当前的年月日
        int year = ca.get(Calendar.YEAR);//年份数值
        int month = ca.get(Calendar.MONTH);//月份数值
        int day = ca.get(Calendar.DATE);//天数
        // DatePicker 的月份从 0 开始，保存时需转换为 1-12
        yy = year;
        mm = month + 1;
        dd = day;
        // The listener keeps yy, mm and dd in step with every change the user makes on the picker.
        datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int year, int month, int day) {
                yy = year;
                mm = month + 1;
                dd = day;
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills topBar and datePicker through ChangeBirthdayActivity$$ViewBinder once
        // super.onCreate has run.
        ButterKnife.bind(this);
    }
}
