/*
 * Shows the baby's profile (avatar, nickname, sex, height, birthday) from values stored through
 * UserUtils, and lets each row be edited. Text rows open UserInfoActivity with an action code, or
 * ChangeBirthdayActivity. onResume reloads every value, so edits saved there appear on return. The
 * avatar row picks one image from the gallery with cropping, compresses the crop, uploads it,
 * stores the returned URL through UserUtils and redraws the avatar.
 */
package com.sydenex.www.dingdinghospital.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultSubscriber;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;

import com.bumptech.glide.Glide;
import com.sydenex.www.dingdinghospital.R;
import com.sydenex.www.dingdinghospital.app.BaseActivity;
import com.sydenex.www.dingdinghospital.net.NetConfig;
import com.sydenex.www.dingdinghospital.net.callback.ResultCallback;
import com.sydenex.www.dingdinghospital.net.request.OkHttpRequest;
import com.sydenex.www.dingdinghospital.utils.GlideCircleTransform;
import com.sydenex.www.dingdinghospital.utils.ImageCompresUtils;
import com.sydenex.www.dingdinghospital.utils.JsonUtils;
import com.sydenex.www.dingdinghospital.utils.UserUtils;
import com.sydenex.www.dingdinghospital.widget.Topbar;
import com.socks.library.KLog;
import com.squareup.okhttp.Request;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BabyProfileActivity extends BaseActivity {

    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;
    @Bind(R.id.ll_avatar)
    LinearLayout llAvatar;
    @Bind(R.id.tv_nicke_name)
    TextView tvNickeName;
    @Bind(R.id.ll_nick_name)
    LinearLayout llNickName;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.ll_sex)
    LinearLayout llSex;
    @Bind(R.id.tv_height)
    TextView tvHeight;
    @Bind(R.id.ll_height)
    LinearLayout llHeight;
    @Bind(R.id.tv_age)
    TextView tvAge;
    @Bind(R.id.ll_age)
    LinearLayout llAge;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so values changed in the editor screens are
        // shown after coming back.
        showAvatar();
        tvAge.setText(UserUtils.getBirthday(this));
        tvHeight.setText(UserUtils.getStature(this));
        // Any stored value other than UserUtils.MAN, including an empty string, is shown as
        // female.
        if (UserUtils.getSex(this).equals(UserUtils.MAN)){
            tvSex.setText("男");
        }else {
            tvSex.setText("女");
        }
        tvNickeName.setText(UserUtils.getNickname(this));

    }

    @Override
    public int getLayout() {
        return R.layout.activity_profile;
    }

    @Override
    public void initView() {
        initTopbar();
    }

    private void initTopbar() {
        Topbar topBar = (Topbar) findViewById(R.id.topBar);
        topBar.setTitle("宝贝的资料");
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding happens after super.onCreate returns; onResume, which the framework calls after
        // onCreate, uses the bound text views.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ll_avatar, R.id.ll_nick_name, R.id.ll_sex, R.id.ll_height, R.id.ll_age})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_avatar:
                // Single-image pick with cropping; the cropped file, not the original, is what
                // gets compressed and uploaded.
                RxGalleryFinal.with(this).image().radio().crop().imageLoader(ImageLoaderType.GLIDE).subscribe(new
                        RxBusResultSubscriber<ImageRadioResultEvent>() {
                    @Override
                    protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                        ImageCompresUtils imageCompresUtils = new ImageCompresUtils(new ImageCompresUtils
                                .CompressListener() {
                            @Override
                            public void onCompressed(final File file) {
                                // Compression hands back a file whose path goes to upFile, so only
                                // the compressed copy is uploaded.
                                upFile(file.getPath());
                            }
                        }, BabyProfileActivity.this);
                        imageCompresUtils.compresImage(new File(imageRadioResultEvent.getResult().getCropPath()));
                    }
                }).openGallery();
                break;
            case R.id.ll_nick_name:
                // The action code tells UserInfoActivity which single field to edit.
                changeUserInfo(UserInfoActivity.ACTION_NICK_NAME);
                break;
            case R.id.ll_sex:
                changeUserInfo(UserInfoActivity.ACTION_SEX);
                break;
            case R.id.ll_height:
                changeUserInfo(UserInfoActivity.ACTION_HEIGHT);
                break;
            case R.id.ll_age:
                changeBirthday();
                break;
            default:
                break;
        }
    }

    private void changeUserInfo(int action) {
        UserInfoActivity.startActivity(mContext,action);
    }

    private void changeBirthday() {
        openActivity(ChangeBirthdayActivity.class);
    }


    private void upFile(String path) {
        File img = new File(path);
        // The image is sent as a multipart file part under the field name img［］.
        Pair<String, File> pair = new Pair<String, File>("img［］", img);

        Map<String, String> param = new HashMap<>();
        param.put("app_key", NetConfig.APP_KEY);
        param.put("app_host", "／／ http://upload.example");
        KLog.e("pair : " + pair.second.getAbsolutePath());
        // Integer division gives whole kilobytes; for example, 1500 bytes logs as 1.
        KLog.e("img size : " + img.length() / 1024);
        new OkHttpRequest.Builder().url(NetConfig.RequestUrl.upFile()).params(param).files(pair).upload(new
                ResultCallback<String>() {

                    @Override
                    public void onError(Request request, Exception e) {
                        KLog.e("upFile : " + e.toString());
                        showToast("上传失败，请稍后再试！");
                    }

                    @Override
                    public void onResponse(String response) {
                        KLog.e("response : " + response);
                        try {
                            // Parsing, the state switch and imgs.get(0) are all inside this try,
                            // so a malformed reply or an empty data list ends in the same toast.
                            Avatar avatar = JsonUtils.parseJsonToBean(response, Avatar.class);
                            switch (avatar.getState()) {
                                // On success, the first returned URL becomes the stored avatar,
                                // and showAvatar reads it back from UserUtils to draw it.
                                case NetConfig.State.SUCCESS:
                                    List<String> imgs = avatar.getData();
                                    UserUtils.setAvatar(mContext, imgs.get(0));
                                    showAvatar();
                                    KLog.e("avatars  : " + imgs.toString());
                                    break;
                                // Failure shows the server's message; any other state is neither
                                // stored nor shown.
                                case NetConfig.State.FAILURE:
                                    showToast(avatar.getMsg());
                                    break;
                            }
                        } catch (Exception e) {
                            showToast("请您换一张图片尝试");
                        }

                    }
                });

    }

    private void showAvatar() {
        // With no stored avatar nothing is loaded, so ivAvatar keeps its layout image.
        if (!TextUtils.isEmpty(UserUtils.getAvatar(mContext))) {
            // icon_boy is the placeholder shown until the image loads, and the loaded image goes
            // through GlideCircleTransform.
            Glide.with(mContext).load(UserUtils.getAvatar(mContext)).placeholder(R.drawable
                    .icon_boy).transform(new GlideCircleTransform(mContext)).into(ivAvatar);
        }
    }

    /**
     * Shape of the upload reply that JsonUtils fills: msg holds the error text, state is compared
     * against NetConfig.State, and data holds the uploaded image URLs.
     */
    private class Avatar {

        private String msg;
        private int state;

        private List<String> data;

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setData(List<String> data) {
            this.data = data;
        }

        public String getMsg() {
            return msg;
        }

        public int getState() {
            return state;
        }

        public List<String> getData() {
            return data;
        }

        @Override
        public String toString() {
            return "Avatar{" +
                    "msg='" + msg + '\'' +
                    ", state=" + state +
                    ", data=" + data +
                    '}';
        }
    }
}
