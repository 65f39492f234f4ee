/*
 * Shows one case's detail: a tag, an illness description, a diagnosis and a list of images.
 * Callers open it through startBabyDangAnDetailActivity, which passes the case id in the Intent.
 * initData sets up the image list's layout manager and then posts the id to the case-detail
 * endpoint. The response fills the three text views and creates the image adapter.
 */
package com.sydenex.www.dingdinghospital.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Bind;

import com.sydenex.www.dingdinghospital.R;
import com.sydenex.www.dingdinghospital.adapter.BabyDangDetailAnAdapter;
import com.sydenex.www.dingdinghospital.app.BaseActivity;
import com.sydenex.www.dingdinghospital.bean.BabyDangAnDetailBean;
import com.sydenex.www.dingdinghospital.net.NetConfig;
import com.sydenex.www.dingdinghospital.net.callback.ResultCallback;
import com.sydenex.www.dingdinghospital.net.request.OkHttpRequest;
import com.sydenex.www.dingdinghospital.utils.FullyLinearLayoutManager;
import com.sydenex.www.dingdinghospital.widget.Topbar;
import com.socks.library.KLog;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

public class BabyDangAnDetailActivity extends BaseActivity {

    @Bind(R.id.topBar)
    Topbar topBar;
    @Bind(R.id.tv_marker)
    TextView tvMarker;
    @Bind(R.id.tv_jbbq)
    TextView tvJbbq;
    @Bind(R.id.tv_zhenduan)
    TextView tvZhenduan;
    @Bind(R.id.rlvImgs)
    RecyclerView rlvImgs;
    /**
     * Kept as a field because the image adapter created in the response handler is given this same
     * manager.
     */
    RecyclerView.LayoutManager layoutManager;

    // From the Intent that startBabyDangAnDetailActivity builds, read when the request is sent
    private String case_id;

    /**
     * The case id travels in the Intent, so each screen, stacked or recreated, loads its own case.
     */
    public static void startBabyDangAnDetailActivity(BaseActivity fromAct,String caseId) {
        Intent intent = new Intent(fromAct, BabyDangAnDetailActivity.class);
        intent.putExtra("case_id", caseId);
        fromAct.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_baby_dangan_detail;
    }

    @Override
    public void initView() {
        initTopbar();
    }

    private void initTopbar() {
        // This local lookup shadows the bound topBar field; both refer to the same view id.
        Topbar topBar = (Topbar) findViewById(R.id.topBar);
        topBar.setTitle("宝贝的档案");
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
        // The layout manager is set before the request goes out, so it is in place whenever the
        // response attaches the adapter.
        initRecyclerView();
        casesDetail();
    }

    private void initRecyclerView() {
        layoutManager = new FullyLinearLayoutManager(mContext);
        rlvImgs.setLayoutManager(layoutManager);

    }

    private void casesDetail() {
        Map<String, String> param = new HashMap<>();
        // The id is read just before it is sent as cases_id. If the extra is absent,
        // getStringExtra returns null and that null goes into the map.
        case_id = getIntent().getStringExtra("case_id");
        param.put("cases_id", case_id);
        new OkHttpRequest.Builder().url(NetConfig.RequestUrl.casesDetail())
                .params(param)
                .post(new ResultCallback<BabyDangAnDetailBean>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // A failure is only logged; the text views and image list stay as the
                        // layout left them.
                        KLog.e(e.toString());
                    }

                    @Override
                    public void onResponse(BabyDangAnDetailBean response) {
                        tvMarker.setText(response.getData().getTag());
                        tvJbbq.setText(response.getData().getIllness());
                        tvZhenduan.setText(response.getData().getDiagnosis());
                        // Each response creates a new adapter from the case's image list, which is
                        // then attached to rlvImgs.
                        BabyDangDetailAnAdapter adapter = new BabyDangDetailAnAdapter(mContext,response.getData()
                                .getImg());
                        adapter.setLayoutManager(layoutManager);
                        rlvImgs.setAdapter(adapter);
                    }
                });
    }


}
