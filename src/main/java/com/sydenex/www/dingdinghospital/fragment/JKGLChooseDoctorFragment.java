/*
 * Loads a paged list of doctors for the day chosen in the host JKGLXuanZeActivity and shows it in
 * a SuperRecyclerView. onRefresh asks for page 0 and replaces the list, while onMoreAsked asks for
 * the next page and appends it. Both post the same parameters to the order-doctor URL. A page of
 * fewer than 10 doctors is taken as the last one: loadMore becomes false, and later end-of-list
 * calls only hide the progress. The adapter shares the doctorBeans list, so each change to it is
 * followed by notifyDataSetChanged.
 */
package com.sydenex.www.dingdinghospital.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sydenex.www.dingdinghospital.R;
import com.sydenex.www.dingdinghospital.activity.JKGLXuanZeActivity;
import com.sydenex.www.dingdinghospital.adapter.JKGLChooseDoctorAdapter;
import com.sydenex.www.dingdinghospital.app.BaseFragment;
import com.sydenex.www.dingdinghospital.app.BaseListBean;
import com.sydenex.www.dingdinghospital.bean.YYDoctorBean;
import com.sydenex.www.dingdinghospital.net.NetConfig;
import com.sydenex.www.dingdinghospital.net.callback.ResultCallback;
import com.sydenex.www.dingdinghospital.net.request.OkHttpRequest;
import com.sydenex.www.dingdinghospital.utils.CalendarUtil;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.socks.library.KLog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JKGLChooseDoctorFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener {
    private View view;
    private SuperRecyclerView rvl_doctor;
    private JKGLChooseDoctorAdapter adapter;
    /**
     * Shared with the adapter created in initData. It is filled in place rather than replaced, so
     * the adapter keeps seeing the same list.
     */
    private List<YYDoctorBean> doctorBeans = new ArrayList<YYDoctorBean>();
    /**
     * Starts at 0 and is raised by onMoreAsked; onRefresh sets it back to 0.
     */
    private int pageNumber = 0;
    /**
     * False until a request succeeds, so reaching the end of the list before the first load only
     * hides the more-progress indicator.
     */
    private boolean loadMore;
    /**
     * Sent as class_id with each request and also passed to the adapter.
     */
    String class_id = "1";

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
        // The more listener is called when the list scrolls to within 1 item of its end.
        rvl_doctor.setupMoreListener(this, 1);
    }

    @Override
    public void initData() {
        // The adapter is given the host's chosen date, and onRefresh then loads the first page
        // right away.
        rvl_doctor.setLayoutManager(new LinearLayoutManager(baseActivity));
        adapter = new JKGLChooseDoctorAdapter(baseActivity, doctorBeans, class_id);
        adapter.setDate(((JKGLXuanZeActivity) baseActivity).getDate());
        rvl_doctor.setAdapter(adapter);
        onRefresh();
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // Reached once the last page has loaded, or before any load has succeeded.
        if (!loadMore) {
            rvl_doctor.hideMoreProgress();
        } else {
            // Example: after a refresh of page 0 that returned 10 doctors, the first call here
            // asks for page 1. If that page returns 4, the list grows to 14 and loading stops.
            pageNumber++;
            Map<String, String> params = new HashMap<>();
            params.put("page", "" + pageNumber);
            params.put("app_key", NetConfig.APP_KEY);
            params.put("app_host", "／／ http://app-host.example");
            params.put("class_id", class_id);
            Calendar calendar = ((JKGLXuanZeActivity) baseActivity).getDate();
            // A request is sent only when the host has a date set.
            if (calendar != null) {
                // The value from CalendarUtil.getDay8Time is divided by 1000 with integer division
                // and sent as text.
                params.put("datastamp", "" + CalendarUtil.getDay8Time(new Date(calendar.getTimeInMillis())) / 1000L);
                new OkHttpRequest.Builder().url(NetConfig.RequestUrl.getOrderDoctor())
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
                                doctorBeans.addAll(response.getData());
                                adapter.notifyDataSetChanged();
                                // Fewer than 10 results means no further page is expected, so
                                // later end-of-list calls stop requesting.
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
        // A failed refresh goes back to the page the list holds.
        final int shownPage = pageNumber;
        pageNumber = 0;
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + pageNumber);
        params.put("app_key", NetConfig.APP_KEY);
        params.put("app_host", "／／ http://app-host.example");
        params.put("class_id", class_id);
        // As in onMoreAsked, nothing is requested while the host has no date set.
        Calendar calendar = ((JKGLXuanZeActivity) baseActivity).getDate();

        if (calendar != null) {
            params.put("datastamp", "" + CalendarUtil.getDay8Time(new Date(calendar.getTimeInMillis())) / 1000L);
            new OkHttpRequest.Builder().url(NetConfig.RequestUrl.getOrderDoctor())
                    .params(params)
                    .post(new ResultCallback<BaseListBean<YYDoctorBean>>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            KLog.e("Exception e : " + e.toString());
                            // Restores the page count the list had before this refresh, so the
                            // next onMoreAsked continues from the list still on screen.
                            pageNumber = shownPage;
                            rvl_doctor.setRefreshing(false);
                            showToast("加载失败，请稍后再试！");
                        }

                        @Override
                        public void onResponse(BaseListBean<YYDoctorBean> response) {
                            loadMore = true;
                            // The old list is cleared only once new data arrives, so a failed
                            // refresh leaves the shown doctors in place.
                            doctorBeans.clear();
                            doctorBeans.addAll(response.getData());
                            adapter.notifyDataSetChanged();
                            // The adapter receives the same Calendar that was used to build this
                            // request.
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
