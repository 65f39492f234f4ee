/*
 * Lets the parent attach one or more check-report pictures to a paid order and send them in one
 * multipart request. initData reads the order from the intent. The add button runs the gallery
 * picker, and each compressed result is both appended to imgs and shown as a thumbnail in llImgs.
 * The commit button sends imgs with the order's pay_order_id. imgs and the thumbnails grow
 * together, one entry per compression that reports back, and nothing on this screen removes them.
 */
package com.sydenex.www.dingdinghospital.activity;

import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.sydenex.www.dingdinghospital.pay.OrderBean;
import com.sydenex.www.dingdinghospital.utils.ImageCompresUtils;
import com.sydenex.www.dingdinghospital.widget.Topbar;
import com.socks.library.KLog;
import com.squareup.okhttp.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查报告: after a consultation is paid (the OrderBean extra "OrderBean"), the parent adds
 * pictures of the check report, each picked and compressed like the avatar, and uploads them with
 * the order id. A state of 200 opens SCCGActivity.
 */
public class JCBGActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvDoctor;
    private LinearLayout llImgs;
    private TextView tvAdd;
    private Button btnCommit;

    /**
     * Set in initData and read again in upFiles for the order id.
     */
    private OrderBean orderBean;
    // Compressed pictures, in the order they were added.
    private List<File> imgs = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_jcbg;
    }

    @Override
    public void initView() {
        tvDoctor = (TextView) findViewById(R.id.tv_doctor);
        llImgs = (LinearLayout) findViewById(R.id.ll_imgs);
        tvAdd = (TextView) findViewById(R.id.tv_add);
        btnCommit = (Button) findViewById(R.id.btn_commit);
        initTopbar();
    }

    private void initTopbar() {
        Topbar topBar = (Topbar) findViewById(R.id.topBar);
        topBar.setTitle("检查报告");
        // Back closes the screen without uploading; the right-hand button does nothing.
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
        tvAdd.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The screen needs the "OrderBean" extra: if it is missing, the next line throws.
        orderBean = (OrderBean) getIntent().getSerializableExtra("OrderBean");
        tvDoctor.setText("问诊医生：" + orderBean.getDoctor_name());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add:
                addPicture();
                break;
            case R.id.btn_commit:
                // With no pictures commit only shows a toast; with one or more, all of them are
                // sent in a single request.
                if (imgs.size() == 0) {
                    showToast("请添加检查报告图片");
                } else {
                    upFiles();
                }
                break;
        }
    }

    /**
     * Picks one picture, compresses it and shows it before the add button.
     */
    private void addPicture() {
        // Single-picture mode with cropping, loaded through Glide; onEvent runs once a picture has
        // been chosen and cropped.
        RxGalleryFinal.with(this).image().radio().crop().imageLoader(ImageLoaderType.GLIDE).subscribe(new
                RxBusResultSubscriber<ImageRadioResultEvent>() {
            @Override
            protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                ImageCompresUtils imageCompresUtils = new ImageCompresUtils(new ImageCompresUtils
                        .CompressListener() {
                    @Override
                    public void onCompressed(File file) {
                        imgs.add(file);
                        showPicture(file);
                    }
                }, JCBGActivity.this);
                // The cropped file is compressed, not the original. imgs and the thumbnail change
                // only inside onCompressed, so a picture whose compression never reports back is
                // neither shown nor uploaded.
                imageCompresUtils.compresImage(new File(imageRadioResultEvent.getResult().getCropPath()));
            }
        }).openGallery();
    }

    private void showPicture(File file) {
        // Thumbnails are 80 dp squares with an 8 dp gap on the right; at a density of 2.0 that is
        // a 160 px square with a 16 px margin.
        int size = (int) (80 * getResources().getDisplayMetrics().density);
        ImageView imageView = new ImageView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.rightMargin = (int) (8 * getResources().getDisplayMetrics().density);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Before the add button, which stays last.
        llImgs.addView(imageView, llImgs.getChildCount() - 1);
        // Glide loads the same compressed file that upFiles will send.
        Glide.with(this).load(file).into(imageView);
    }

    private void upFiles() {
        // Every picture goes under the same field name the avatar upload uses.
        Pair<String, File>[] pairs = new Pair[imgs.size()];
        // The pairs keep the order of imgs, so three pictures become three file parts under one
        // field name, in the order they were added.
        for (int i = 0; i < imgs.size(); i++) {
            pairs[i] = new Pair<String, File>("img［］", imgs.get(i));
        }

        // Text fields sent beside the files; pay_order_id ties the pictures to the paid order.
        Map<String, String> param = new HashMap<>();
        param.put("app_key", NetConfig.APP_KEY);
        param.put("app_host", "／／ http://upload.example");
        param.put("pay_order_id", orderBean.getPay_order_id());
        // upload sends multipart/form-data. A ResultCallback<String> receives the raw body on the
        // main thread, so it is parsed by hand below.
        new OkHttpRequest.Builder().url(NetConfig.RequestUrl.upFile()).params(param).files(pairs).upload(new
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
                            JSONObject jsonObject = new JSONObject(response);
                            // optInt gives 0 when state is missing. Any state other than the two
                            // cases shows nothing. On success, finish closes this form so that
                            // back does not return to it.
                            switch (jsonObject.optInt("state")) {
                                case NetConfig.State.SUCCESS:
                                    openActivity(SCCGActivity.class);
                                    finish();
                                    break;
                                case NetConfig.State.FAILURE:
                                    showToast(jsonObject.optString("msg"));
                                    break;
                            }
                        } catch (JSONException e) {
                            showToast("上传失败，请稍后再试！");
                        }
                    }
                });
    }
}
