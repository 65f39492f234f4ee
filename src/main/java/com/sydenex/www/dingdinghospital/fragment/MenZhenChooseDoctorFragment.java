/*
 * Lists doctors for class_id "3" on the day chosen in the hosting MZXuanZeActivity, fetching them
 * page by page with POST requests. initData builds the adapter over doctorBeans and calls
 * onRefresh, which loads page 0 and replaces the list; onMoreAsked appends later pages when the
 * list is scrolled to its end. pageNumber and loadMore are shared by both paths, and a page of
 * under 10 items turns loadMore off, which stops further page requests. The fragment must live in
 * an MZXuanZeActivity, since the date is read by casting baseActivity to it.
 */
package com.sydenex.www.dingdinghospital.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sydenex.www.dingdinghospital.R;
import com.sydenex.www.dingdinghospital.activity.MZXuanZeActivity;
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

public class MenZhenChooseDoctorFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener {

    private View view;
    private SuperRecyclerView rvl_doctor;
    private List<YYDoctorBean> doctorBeans = new ArrayList<>();
    private JKGLChooseDoctorAdapter adapter;
    /**
     * Index of the last page loaded into doctorBeans, counting from 0, so after one refresh and
     * two successful loads it is 2.
     */
    private int pageNumber = 0;
    /**
     * False until a refresh succeeds, so reaching the end before then only hides the progress
     * view; set false again once a page brings fewer than 10 items.
     */
    private boolean loadMore;

    String class_id = "3";//门诊

    @Override
    public View getLayout(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent, so the root's XML layout params are not applied here; view is
        // kept for initView's lookup, which must run after this.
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
        // onMoreAsked is called once scrolling nears the end of the list, with a threshold of 1
        // item.
        rvl_doctor.setupMoreListener(this, 1);
    }

    @Override
    public void initData() {
        rvl_doctor.setLayoutManager(new LinearLayoutManager(baseActivity));
        // The adapter is given doctorBeans itself, so responses change this list in place and
        // then only notify.
        adapter = new JKGLChooseDoctorAdapter(baseActivity, doctorBeans,class_id);
        // The date may still be null here; onRefresh sets it again on each successful response.
        adapter.setDate(((MZXuanZeActivity) baseActivity).getDate());
        rvl_doctor.setAdapter(adapter);
        // The first load runs at once, before any pull gesture.
        onRefresh();
    }


    @Override
    public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
        // 上拉加载更多
        if (!loadMore) {
            rvl_doctor.hideMoreProgress();
        } else {
            // Advanced before the request so the "page" parameter names the page after those
            // shown; onError steps it back.
            pageNumber++;
            Map<String, String> params = new HashMap<>();
            params.put("page", "" + pageNumber);
            params.put("app_key", NetConfig.APP_KEY);
            params.put("app_host", "／／ http://app-host.example");
            params.put("class_id", class_id);
            Calendar calendar = ((MZXuanZeActivity) baseActivity).getDate();
            // datastamp is the CalendarUtil.getDay8Time value for the chosen day divided by 1000
            // with integer division, the same as in onRefresh, so both paths ask about the same
            // day.
            params.put("datastamp", "" + CalendarUtil.getDay8Time(new Date(calendar.getTimeInMillis())) / 1000);

            new OkHttpRequest.Builder()
                    .url(NetConfig.RequestUrl.getOrderDoctor())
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
                            // Appends after the pages already shown rather than replacing them.
                            doctorBeans.addAll(response.getData());
                            adapter.notifyDataSetChanged();
                            // Pages hold up to 10 items, so a shorter page is taken as the last:
                            // with 10 shown and 4 returned the list reaches 14, the end toast
                            // shows and loadMore turns off.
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

    @Override
    public void onRefresh() {
        // 下拉刷新

        KLog.e("----------------");
        // A failed refresh goes back to the page the list holds.
        final int shownPage = pageNumber;
        // A refresh always asks for page 0 again, whatever was loaded before.
        pageNumber = 0;
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + pageNumber);
        params.put("app_key", NetConfig.APP_KEY);
        params.put("app_host", "／／ http://app-host.example");
        params.put("class_id", class_id);
        final Calendar calendar = ((MZXuanZeActivity) baseActivity).getDate();
        // Without a chosen date no request is sent.
        if (calendar == null) {
            showToast("请选择日期");
        } else {
            params.put("datastamp", "" + CalendarUtil.getDay8Time(new Date(calendar.getTimeInMillis())) / 1000);

            new OkHttpRequest.Builder()
                    .url(NetConfig.RequestUrl.getOrderDoctor())
                    .params(params)
                    .post(new ResultCallback<BaseListBean<YYDoctorBean>>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            KLog.e("Exception e : " + e.toString());
                            // E.g. with pages 0 to 2 shown, a failed refresh sets pageNumber back
                            // to 2, so the next load asks for page 3.
                            pageNumber = shownPage;
                            rvl_doctor.setRefreshing(false);
                            showToast("加载失败，请稍后再试！");
                        }

                        @Override
                        public void onResponse(BaseListBean<YYDoctorBean> response) {
                            loadMore = true;
                            // Cleared only on success, so a failed refresh leaves the old items on
                            // screen.
                            doctorBeans.clear();
                            doctorBeans.addAll(response.getData());
                            KLog.e("门诊返回至 --- " + doctorBeans.size());
                            // The adapter gets the date of this request before it is notified, so
                            // the rebuild sees that date.
                            adapter.setDate(calendar);
                            adapter.notifyDataSetChanged();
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
