/*
 * Shows a paged list of online doctors and lets the user open a priced consultation dialog for
 * one. initData builds the adapter on the shared wenZhenBeans list. initSuperRecyclerView then
 * wires pull-to-refresh and load-more to this activity and loads page one through onRefresh. Both
 * requests post the same parameters to the online-doctors endpoint and differ only in page number
 * and in whether they clear the list. The loadMore flag is set after each response and cleared
 * when a page holds fewer than 10 doctors; it decides whether reaching the list's end sends a
 * request. Tapping an item reaches onClick through the adapter's listener.
 */
package com.sydenex.www.dingdinghospital.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.sydenex.www.dingdinghospital.R;
import com.sydenex.www.dingdinghospital.adapter.WenZhenAdapter;
import com.sydenex.www.dingdinghospital.app.BaseActivity;
import com.sydenex.www.dingdinghospital.app.BaseListBean;
import com.sydenex.www.dingdinghospital.bean.DoctorBean;
import com.sydenex.www.dingdinghospital.net.NetConfig;
import com.sydenex.www.dingdinghospital.net.callback.ResultCallback;
import com.sydenex.www.dingdinghospital.net.request.OkHttpRequest;
import com.sydenex.www.dingdinghospital.widget.Topbar;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.socks.library.KLog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WenZhenActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener, WenZhenAdapter.RecyclerOnClickListener {
    private WenZhenAdapter adapter;
    /**
     * Starts false, so any end-of-list event before the first response only hides the progress
     * indicator; each successful response sets it to true.
     */
    private boolean loadMore;

    @Override
    public int getLayout() {
        return R.layout.activity_wen_zhen;
    }

    @Override
    public void initView() {
        initTopbar();
    }

    private void initTopbar() {
        Topbar topBar = (Topbar) findViewById(R.id.topBar);
        topBar.setTitle("在线问诊");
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

        // The adapter keeps a reference to wenZhenBeans, which both request callbacks fill in
        // place before notifying it.
        adapter = new WenZhenAdapter(mContext, wenZhenBeans);
        adapter.setListener(this);
        initSuperRecyclerView();
    }

    private SuperRecyclerView mRecycler;

    private void initSuperRecyclerView() {
        mRecycler = (SuperRecyclerView) findViewById(R.id.mRecycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setRefreshListener(this);
        mRecycler.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_red_light);
        mRecycler.setupMoreListener(this, 1);
        mRecycler.setAdapter(adapter);
        // The first page is requested here, after mRecycler is assigned, since the callbacks use
        // it.
        onRefresh();
    }


    /**
     * Number of the last page requested; it is 1 after a refresh and goes up by one with each
     * load-more.
     */
    private int pageNumber = 1;

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // With loadMore false (no response yet, or the last page reached) nothing is requested and
        // the spinner is just hidden.
        if (!loadMore) {
            mRecycler.hideMoreProgress();
        } else {
            // The page number is advanced before the request is sent and is kept as the current
            // page for the next call, unless the request fails.
            pageNumber++;
            Map<String, String> params = new HashMap<>();
            params.put("page", "" + pageNumber);
            params.put("app_key", NetConfig.APP_KEY);
            params.put("app_host", NetConfig.APP_HOST);
            params.put("class_id", "4");
            new OkHttpRequest.Builder().url(NetConfig.RequestUrl.getOnlineDoctors())
                    .params(params)
                    .post(new ResultCallback<BaseListBean<DoctorBean>>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            KLog.e("Exception e : " + e.toString());
                            // The failed page is asked again when the end is reached next time.
                            pageNumber--;
                            mRecycler.setLoadingMore(false);
                            mRecycler.hideMoreProgress();
                            showToast("加载失败，请稍后再试！");
                        }

                        @Override
                        public void onResponse(BaseListBean<DoctorBean> response) {
                            loadMore = true;
                            wenZhenBeans.addAll(response.getData());
                            mRecycler.setAdapter(adapter);
                            adapter.notifyDataSetChanged();

                            // A page shorter than 10 is taken as the last one. For example, page 1
                            // with 10 doctors keeps loadMore true. Page 2 with 4 appends them,
                            // then sets loadMore false, so later end-of-list events send nothing.
                            if ((response.getData().size() < 10)) {
                                mRecycler.setLoadingMore(false);
                                showToast("加载到最后");
                                loadMore = false;
                            }
                            adapter.notifyDataSetChanged();
                        }
                    });
        }

    }

    /**
     * Declared after its use in initData, but as a field initializer it is set before any method
     * runs.
     */
    private List<DoctorBean> wenZhenBeans = new ArrayList<>();

    @Override
    public void onRefresh() {
        // A refresh always reloads from the first page; a failed one goes back to the page the
        // list holds.
        final int shownPage = pageNumber;
        // Example: with page 3 shown, a refresh asks for page 1; on error pageNumber goes back to
        // 3, so the next load-more asks for 4.
        pageNumber = 1;
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + pageNumber);
        params.put("app_key", NetConfig.APP_KEY);
        params.put("app_host", NetConfig.APP_HOST);
        params.put("class_id", "4");

        new OkHttpRequest.Builder().url(NetConfig.RequestUrl.getOnlineDoctors())
                .params(params)
                .post(new ResultCallback<BaseListBean<DoctorBean>>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        KLog.e("Exception e : " + e.toString());
                        pageNumber = shownPage;
                        mRecycler.setRefreshing(false);
                        showToast("加载失败，请稍后再试！");
                    }

                    @Override
                    public void onResponse(BaseListBean<DoctorBean> response) {
                        loadMore = true;
                        // Cleared only on success, so a failed refresh leaves the current rows on
                        // screen.
                        wenZhenBeans.clear();
                        wenZhenBeans.addAll(response.getData());
                        mRecycler.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                        if ((response.getData().size() < 10)) {
                            mRecycler.setLoadingMore(false);
                            showToast("加载到最后");
                            loadMore = false;
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * position indexes wenZhenBeans directly, so it must be a valid row of the list as the adapter
     * shows it.
     */
    public void showPhoneWenZhen(final int position) {
        final Dialog dialog = new Dialog(mContext, R.style.TRANSDIALOG);
        dialog.setContentView(R.layout.dialog_dian_hua_wen_zhen);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        TextView tvPrice = (TextView) dialog.findViewById(R.id.tv_price);
        // The price text joins a yuan sign, the doctor's price and a per-visit suffix.
        tvPrice.setText("￥" + wenZhenBeans.get(position).getDoctor_price() + "元/次");
        dialog.findViewById(R.id.btn_yuyue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ChongZhiActivity.class);
                // The chosen doctor's whole record travels to ChongZhiActivity under the key
                // "DoctorBean".
                intent.putExtra("DoctorBean", wenZhenBeans.get(position));
                startActivity(intent);
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(int position) {
        showPhoneWenZhen(position);
    }
}
