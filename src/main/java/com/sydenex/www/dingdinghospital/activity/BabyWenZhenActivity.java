/*
 * Shows a paged, pull-to-refresh list of entries fetched from the onlineHis endpoint with class_id
 * 3 for the current user. initData builds the list that the adapter holds, then
 * initSuperRecyclerView registers this activity for refresh and load-more and fires the first
 * onRefresh. onRefresh fetches page 1 and replaces the list contents; onMoreAsked advances
 * pageNumber and appends the next page. The two paths share pageNumber and loadMore: a short page
 * turns loadMore off so later scrolls send nothing, a successful refresh turns it back on, and a
 * failed request restores pageNumber.
 */
package com.sydenex.www.dingdinghospital.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import com.sydenex.www.dingdinghospital.R;
import com.sydenex.www.dingdinghospital.adapter.BabyWenZhenAdapter;
import com.sydenex.www.dingdinghospital.app.BaseActivity;
import com.sydenex.www.dingdinghospital.bean.BabyWenZhenBean;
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

public class BabyWenZhenActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, OnMoreListener {

    private SuperRecyclerView mRecycler;
    private BabyWenZhenAdapter adapter;
    private String userid;
    private List<BabyWenZhenBean.DataBean> wenZhenList;
    /**
     * Last page asked for, shared by both request paths; it is 0 until the first refresh sets it
     * to 1.
     */
    private int pageNumber;
    boolean loadMore=true;//控制加载更多,避免服务器接口数据返回完了,还一直去请求加载更多

    @Override
    public int getLayout() {
        return R.layout.activity_baby_wenzhen;
    }

    @Override
    public void initView() {
        mRecycler = (SuperRecyclerView) findViewById(R.id.list);
        initTopbar();
    }

    private void initTopbar() {
        Topbar topBar = (Topbar) findViewById(R.id.topBar);
        topBar.setTitle("宝贝的问诊");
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
        wenZhenList = new ArrayList<>();
        // The adapter holds this same list instance, so responses must mutate wenZhenList in place
        // and never reassign it.
        adapter = new BabyWenZhenAdapter(this, wenZhenList);
        initSuperRecyclerView();
        mRecycler.setAdapter(adapter);
    }

    private void initSuperRecyclerView() {
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setRefreshListener(this);
        mRecycler.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light, android.R.color.holo_green_light, android.R.color.holo_red_light);
        // Routes end-of-list events to onMoreAsked, which is further gated by loadMore.
        mRecycler.setupMoreListener(this, 1);
        //第一次加载数据：一定要调用这个方法，不然不会显示数据
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts paging from page 1, whatever page scrolling had reached; a
        // failed one goes back to the page the list holds.
        final int shownPage = pageNumber;
        // Set before the request so the page parameter below reads "1".
        pageNumber = 1;
        Map<String, String> params = new HashMap<>();
        params.put("uid", userid);
        params.put("class_id", "3");
        params.put("page", "" + pageNumber);
        // Each request asks for up to 20 entries, while the end-of-list checks in the callbacks
        // compare against 10.
        params.put("limit", "20");
        new OkHttpRequest.Builder().url(NetConfig.RequestUrl.onlineHis())
                .params(params)
                .post(new ResultCallback<BabyWenZhenBean>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // The list and loadMore keep their previous values.
                        KLog.e("Exception e : " + e.toString());
                        pageNumber = shownPage;
                        mRecycler.setRefreshing(false);
                        showToast("加载失败，请稍后再试！");
                    }

                    @Override
                    public void onResponse(BabyWenZhenBean response) {
                        // Set on every successful refresh, so a list that reached its end can page
                        // again after a pull-to-refresh.
                        loadMore = true;
                        // Cleared and refilled in place so the adapter shows the new page 1 in
                        // place of all earlier pages.
                        wenZhenList.clear();
                        wenZhenList.addAll(response.getData());
                        adapter.notifyDataSetChanged();
                        // Fewer than 10 entries marks the last page: 7 returned stops paging,
                        // while 20 returned leaves it on.
                        if (response.getData().size() < 10) {
                            mRecycler.setLoadingMore(false);
                            showToast("加载到最后");
                            loadMore = false;
                        }
                    }
                });
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // Once the last page is in, no request is sent and pageNumber stays where it is; only the
        // footer progress is hidden.
        if (!loadMore) {
            mRecycler.hideMoreProgress();
            return;
        }

        // Advanced before sending, so the page parameter names the next page (for example 1
        // becomes 2); onError undoes it.
        pageNumber++;
        Map<String, String> params = new HashMap<>();
        params.put("uid", userid);
        params.put("class_id", "3");
        params.put("page", "" + pageNumber);
        params.put("limit", "20");
        new OkHttpRequest.Builder().url(NetConfig.RequestUrl.onlineHis())
                .params(params)
                .post(new ResultCallback<BabyWenZhenBean>() {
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
                    public void onResponse(BabyWenZhenBean response) {
                        // Appends after the pages already shown rather than replacing them.
                        wenZhenList.addAll(response.getData());
                        adapter.notifyDataSetChanged();
                        // Same end rule as refresh: a page with fewer than 10 entries stops
                        // further load-more requests.
                        if (response.getData().size() < 10) {
                            mRecycler.setLoadingMore(false);
                            showToast("加载到最后");
                            loadMore = false;
                        }
                    }
                });
    }
}
