/*
 * Shows the signed-in user's case list as a pull-to-refresh, load-more list, fetched ten items per
 * page from the cases endpoint. initData builds the backing list and the adapter, then
 * initSuperRecyclerView wires up the list and calls onRefresh for the first load. onRefresh
 * replaces the list with page 1, and onMoreAsked appends the next page. Both share pageNumber, the
 * last page asked for, and loadMore, which a short page clears so that later end-of-list events
 * send no request.
 */
package com.sydenex.www.dingdinghospital.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import com.sydenex.www.dingdinghospital.R;
import com.sydenex.www.dingdinghospital.adapter.BabyDangAnAdapter;
import com.sydenex.www.dingdinghospital.app.BaseActivity;
import com.sydenex.www.dingdinghospital.bean.BabyDanganBean;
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

public class BabyDangAnActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener {
    private SuperRecyclerView mRecycler;
    /**
     * Backing list handed to the adapter. It is changed in place (cleared, appended) and never
     * replaced, so the adapter always sees the same object.
     */
    private List<BabyDanganBean.DataBean> dangAnList;
    private BabyDangAnAdapter adapter;
    private String userid;
    /**
     * Page last requested. It is 0 until the first refresh sets it to 1, and onMoreAsked raises it
     * before each request.
     */
    private int pageNumber;

    /**
     * Becomes false once a response brings fewer than 10 items; only a successful refresh sets it
     * back to true.
     */
    boolean loadMore=true;

    @Override
    public int getLayout() {
        return R.layout.activity_baby_dangan;
    }

    @Override
    public void initView() {
        mRecycler = (SuperRecyclerView) findViewById(R.id.list);
        initTopbar();
    }

    private void initTopbar() {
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
        userid = UserUtils.getUserId(this);
        dangAnList = new ArrayList<>();
        // The adapter holds dangAnList itself, so the list must exist before the adapter is built
        // here.
        adapter = new BabyDangAnAdapter(this, dangAnList);
        initSuperRecyclerView();
    }


    private void initSuperRecyclerView() {
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setRefreshListener(this);
        mRecycler.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_red_light);
        // Registers this activity for end-of-list callbacks; the 1 is how many items from the end
        // trigger onMoreAsked.
        mRecycler.setupMoreListener(this, 1);
        mRecycler.setAdapter(adapter);
        // Runs last, so the first page arrives in a recycler that already has its layout manager,
        // listeners and adapter.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // A refresh always starts again at page 1. onMoreAsked increments from here, so the first
        // "more" request asks for page 2. A failed refresh goes back to the page the list holds.
        final int shownPage = pageNumber;
        pageNumber=1;
        Map<String, String> params = new HashMap<>();
        params.put("uid", userid);
        params.put("page", "" + pageNumber);
        params.put("limit", "10");
        new OkHttpRequest.Builder().url(NetConfig.RequestUrl.cases()).params(params).post(new ResultCallback<BabyDanganBean>() {
            @Override
            public void onError(Request request, Exception e) {
                KLog.e("Exception e : " + e.toString());
                pageNumber = shownPage;
                mRecycler.setRefreshing(false);
                showToast("加载失败，请稍后再试！");
            }

            @Override
            public void onResponse(BabyDanganBean response) {
                loadMore=true;
                // A refresh replaces rather than appends, so pages fetched earlier by onMoreAsked
                // are dropped.
                dangAnList.clear();
                dangAnList.addAll(response.getData());
                adapter.notifyDataSetChanged();


                // Fewer than the 10 asked for means this was the last page; for example, 7 items
                // stops paging. A full page of exactly 10 keeps loadMore true, so the next
                // end-of-list event requests a page that may come back empty and then stops.
                if (response.getData().size()<10){
                    mRecycler.setLoadingMore(false);
                    showToast("加载到最后");
                    loadMore=false;
                }
            }
        });
    }



    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {

        // With no more pages, only the spinner is hidden and no request is sent.
        if (!loadMore) {
            mRecycler.hideMoreProgress();
        } else {
            // Raised before sending: after a refresh leaves page 1, this asks for page 2, then 3,
            // and so on.
            pageNumber++;
            Map<String, String> params = new HashMap<>();
            params.put("uid", userid);
            params.put("page", "" + pageNumber);
            params.put("limit", "10");
            new OkHttpRequest.Builder().url(NetConfig.RequestUrl.cases()).params(params).post(new ResultCallback<BabyDanganBean>() {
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
                public void onResponse(BabyDanganBean response) {
                    // New items are appended after the existing ones, in the order the server
                    // returned them.
                    dangAnList.addAll(response.getData());
                    adapter.notifyDataSetChanged();
                    if (response.getData().size()<10){
                        mRecycler.setLoadingMore(false);
                        showToast("加载到最后");
                        loadMore=false;
                    }
                }
            });
        }




    }

}
