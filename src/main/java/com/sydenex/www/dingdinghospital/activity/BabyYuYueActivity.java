/*
 * Shows a paged, pull-to-refresh list of the user's entries from the myOrder endpoint. It follows
 * the same flow as the class_id 3 list: the first onRefresh runs from initSuperRecyclerView,
 * refresh reloads page 1, and onMoreAsked appends the following pages. pageNumber and loadMore are
 * shared between the two paths. Here both paths also check the response state: only
 * NetConfig.State.SUCCESS changes the list, and any other state is handled like a failed request.
 */
package com.sydenex.www.dingdinghospital.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import com.sydenex.www.dingdinghospital.R;
import com.sydenex.www.dingdinghospital.adapter.BabyYuYueAdapter;
import com.sydenex.www.dingdinghospital.app.BaseActivity;
import com.sydenex.www.dingdinghospital.bean.BabyYuYueBean;
import com.sydenex.www.dingdinghospital.net.NetConfig;
import com.sydenex.www.dingdinghospital.net.callback.ResultCallback;
import com.sydenex.www.dingdinghospital.net.request.OkHttpRequest;
import com.sydenex.www.dingdinghospital.utils.UserUtils;
import com.sydenex.www.dingdinghospital.widget.Topbar;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.socks.library.KLog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BabyYuYueActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, OnMoreListener {

    private SuperRecyclerView mRecycler;
    private BabyYuYueAdapter adapter;
    private String userid;
    /**
     * The same instance is held by the adapter, so the callbacks clear it and add to it but never
     * reassign it.
     */
    private List<BabyYuYueBean.DataBean> yuyueBean;
    private int pageNumber;
    boolean loadMore=true;//控制加载更多,避免服务器接口数据返回完了,还一直去请求加载更多

    @Override
    public int getLayout() {
        return R.layout.activity_baby_yuyue;
    }

    @Override
    public void initView() {
        mRecycler = (SuperRecyclerView) findViewById(R.id.list);
        initTopbar();
    }

    private void initTopbar() {
        Topbar topBar = (Topbar) findViewById(R.id.topBar);
        topBar.setTitle("宝贝的预约");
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
        userid = UserUtils.getUserId(this);
        yuyueBean = new ArrayList<>();
        // Built before initSuperRecyclerView runs the first refresh, so the response callbacks
        // have an adapter to notify.
        adapter = new BabyYuYueAdapter(this, yuyueBean);
        initSuperRecyclerView();
        mRecycler.setAdapter(adapter);
    }

    private void initSuperRecyclerView() {
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setRefreshListener(this);
        mRecycler.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light, android.R.color.holo_green_light, android.R.color.holo_red_light);
        mRecycler.setupMoreListener(this, 1);
        //第一次加载数据：一定要调用这个方法，不然不会显示数据
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts paging from page 1; a failed one goes back to the page the
        // list holds.
        final int shownPage = pageNumber;
        // Set before sending so the page parameter reads "1"; shownPage keeps the old value in
        // case the refresh fails.
        pageNumber = 1;
        Map<String, String> params = new HashMap<>();
        params.put("uid", userid);
        params.put("page", "" + pageNumber);
        params.put("limit", "20");
        new OkHttpRequest.Builder().url(NetConfig.RequestUrl.myOrder())
                .params(params)
                .post(new ResultCallback<BabyYuYueBean>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        KLog.e("Exception e : " + e.toString());
                        pageNumber = shownPage;
                        mRecycler.setRefreshing(false);
                        showToast("加载失败，请稍后再试！");
                    }

                    @Override
                    public void onResponse(BabyYuYueBean response) {
                        // This is set before the state check, so a refresh that returns a non-200
                        // state still re-enables paging, from the page the list holds.
                        loadMore = true;
                        // Only a success state replaces the list; any other state leaves the shown
                        // entries untouched.
                        switch (response.getState()) {
                            case NetConfig.State.SUCCESS:
                                yuyueBean.clear();
                                yuyueBean.addAll(response.getData());
                                adapter.notifyDataSetChanged();
                                // A short page ends paging: 7 entries turns loadMore off, 20
                                // entries keeps it on.
                                if (response.getData().size() < 10) {
                                    mRecycler.setLoadingMore(false);
                                    showToast("加载到最后");
                                    loadMore = false;
                                }
                                break;
                            default:
                                // Treated like a failed refresh: pageNumber returns to the value
                                // it had, for example 3 when three pages were shown.
                                pageNumber = shownPage;
                                mRecycler.setRefreshing(false);
                                break;
                        }
                    }
                });
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // After the last page, the footer progress is hidden and nothing is sent, so pageNumber
        // does not move.
        if (!loadMore) {
            mRecycler.hideMoreProgress();
            return;
        }

        // Advanced before sending, for example 2 becomes 3; the error path steps it back.
        pageNumber++;
        Map<String, String> params = new HashMap<>();
        params.put("uid", userid);
        params.put("page", "" + pageNumber);
        params.put("limit", "20");
        new OkHttpRequest.Builder().url(NetConfig.RequestUrl.myOrder())
                .params(params)
                .post(new ResultCallback<BabyYuYueBean>() {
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
                    public void onResponse(BabyYuYueBean response) {
                        // Like refresh, only state 200 carries a page; any other state fails as
                        // an error does.
                        if (response.getState() != NetConfig.State.SUCCESS) {
                            // Passing a null request is fine because onError only reads the
                            // exception. This path decrements pageNumber and hides the progress
                            // exactly as a network failure does.
                            onError(null, new IllegalStateException("state " + response.getState()));
                            return;
                        }
                        // Appends the new page after those already shown.
                        yuyueBean.addAll(response.getData());
                        adapter.notifyDataSetChanged();
                        // Fewer than 10 entries means no more pages, so later scrolls only hide
                        // the footer.
                        if (response.getData().size() < 10) {
                            mRecycler.setLoadingMore(false);
                            showToast("加载到最后");
                            loadMore = false;
                        }
                    }
                });
    }
}
