/*
 * Lists doctors with class_id "2" for the day picked in the hosting TJYYXuanZeActivity, loading
 * them page by page from the getOnlineDoctors URL. initData wires the adapter to doctorBeans and
 * calls onRefresh, which fetches page 0 and replaces the list; onMoreAsked appends the following
 * pages when the end is reached. pageNumber and loadMore tie the two paths together, and a page of
 * under 10 items stops further loads. Requests are sent only when the activity has a date, given
 * as whole seconds of the Calendar's time.
 */
package com.sydenex.www.dingdinghospital.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sydenex.www.dingdinghospital.R;
import com.sydenex.www.dingdinghospital.activity.TJYYXuanZeActivity;
import com.sydenex.www.dingdinghospital.adapter.JKGLChooseDoctorAdapter;
import com.sydenex.www.dingdinghospital.app.BaseFragment;
import com.sydenex.www.dingdinghospital.app.BaseListBean;
import com.sydenex.www.dingdinghospital.bean.YYDoctorBean;
import com.sydenex.www.dingdinghospital.net.NetConfig;
import com.sydenex.www.dingdinghospital.net.callback.ResultCallback;
import com.sydenex.www.dingdinghospital.net.request.OkHttpRequest;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.socks.library.KLog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TJYYChooseDoctorFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener {

    private View view;
    private SuperRecyclerView rvl_doctor;
    /**
     * Owned here and handed to the adapter, so responses change it in place and then notify.
     */
    private List<YYDoctorBean> doctorBeans = new ArrayList<>();
    private JKGLChooseDoctorAdapter adapter;
    /**
     * Last page loaded; reset to 0 by each refresh.
     */
    private int pageNumber = 0;
    /**
     * Stays false until a refresh succeeds, so earlier end-of-list events only hide the progress
     * view.
     */
    private boolean loadMore;
    /**
     * Sent as class_id on every request.
     */
    String class_id = "2";

    @Override
    public View getLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_choose_doctor, null);
        return view;
    }

    @Override
    public void initView() {
        rvl_doctor = (SuperRecyclerView) view.findViewById(R.id.rvl_doctor);
    }

    @Override
    public void initListener() {
        rvl_doctor.setRefreshListener(this);
        // onMoreAsked is called near the end of the list, with a threshold of 1 item.
        rvl_doctor.setupMoreListener(this, 1);
    }

    @Override
    public void initData() {
        rvl_doctor.setLayoutManager(new LinearLayoutManager(baseActivity));
        adapter = new JKGLChooseDoctorAdapter(baseActivity, doctorBeans, class_id);
        // The date may be null if none was picked yet; a successful refresh sets it again.
        adapter.setDate(((TJYYXuanZeActivity) baseActivity).getDate());
        rvl_doctor.setAdapter(adapter);
        // Loads the first page right away.
        onRefresh();
    }

    @Override
    public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
        // 上拉加载更多
        if (!loadMore) {
            rvl_doctor.hideMoreProgress();
        } else {
            // Moved forward before sending, so "page" names the page after the ones shown.
            pageNumber++;
            Map<String, String> params = new HashMap<>();
            params.put("page", "" + pageNumber);
            params.put("app_key", NetConfig.APP_KEY);
            params.put("app_host", "／／ http://app-host.example");
            params.put("class_id", class_id);
            Calendar calendar = ((TJYYXuanZeActivity) baseActivity).getDate();
            // Nothing is sent without a chosen date.
            if (null != calendar) {
                // Milliseconds become whole seconds by integer division: a time of 1,000,000,123
                // ms is sent as 1000000.
                params.put("datastamp", "" + calendar.getTimeInMillis() / 1000);
                new OkHttpRequest.Builder()
                        .url(NetConfig.RequestUrl.getOnlineDoctors())
                        .params(params)
                        .post(new ResultCallback<BaseListBean<YYDoctorBean>>() {
                            @Override
                            public void onError(Request request, Exception e) {
                                KLog.e("Exception e : " + e.toString());
                                // The failed page is asked again when the end is reached next time.
                                pageNumber--;
                                rvl_doctor.setLoadingMore(false);
                                rvl_doctor.hideMoreProgress();
                                showToast("加载失败，请稍后再试！");
                            }

                            @Override
                            public void onResponse(BaseListBean<YYDoctorBean> response) {
                                loadMore = true;
                                // Appended after the shown pages, not replacing them.
                                doctorBeans.addAll(response.getData());
                                adapter.notifyDataSetChanged();
                                // Up to 10 doctors come per page, so fewer marks the end: 20 shown
                                // plus 7 returned gives 27 items, the end toast and loadMore
                                // false.
                                if (response.getData().size() < 10) {
                                    rvl_doctor.setLoadingMore(false);
                                    showToast("加载到最后");
                                    loadMore = false;
                                }
                                adapter.notifyDataSetChanged();
                            }
                        });
            }

        }

    }

    @Override
    public void onRefresh() {
        // 下拉刷新
        // A failed refresh goes back to the page the list holds.
        final int shownPage = pageNumber;
        // Always restarts from page 0.
        pageNumber = 0;
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + pageNumber);
        params.put("app_key", NetConfig.APP_KEY);
        params.put("app_host", "／／ http://app-host.example");
        params.put("class_id", class_id);
        final Calendar calendar = ((TJYYXuanZeActivity) baseActivity).getDate();
        // Without a date no request is sent and the list is left unchanged.
        if (null != calendar) {
            params.put("datastamp", "" + calendar.getTimeInMillis() / 1000);
            KLog.e("体检的 " +  NetConfig.RequestUrl.getOnlineDoctors());
            new OkHttpRequest.Builder()
                    .url(NetConfig.RequestUrl.getOnlineDoctors())
                    .params(params)
                    .post(new ResultCallback<BaseListBean<YYDoctorBean>>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            KLog.e("Exception e : " + e.toString());
                            // E.g. with pages 0 and 1 loaded, a failed refresh restores 1, so the
                            // next load asks for page 2.
                            pageNumber = shownPage;
                            rvl_doctor.setRefreshing(false);
                            showToast("加载失败，请稍后再试！");
                        }

                        @Override
                        public void onResponse(BaseListBean<YYDoctorBean> response) {

                            KLog.e("体检的返回值---"+response);
                            loadMore = true;
                            // Cleared only on a successful response, so the old rows stay if the
                            // refresh fails.
                            doctorBeans.clear();
                            doctorBeans.addAll(response.getData());
                            adapter.notifyDataSetChanged();
                            // The adapter gets the date after the first notify; the notify at the
                            // end rebuilds the rows with it.
                            adapter.setDate(calendar);
                            if (response.getData().size() < 10) {
                                rvl_doctor.setLoadingMore(false);
                                showToast("加载到最后");
                                loadMore = false;
                            }
                            adapter.notifyDataSetChanged();
                        }
                    });
        }
    }
}
