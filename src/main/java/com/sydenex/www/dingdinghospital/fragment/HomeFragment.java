/*
 * Builds the home tab: a top bar titled from a string resource, a banner carousel of four local
 * images, and two rows that open the booking and consultation screens. initView finds the views
 * and fills the top bar and carousel. initListener then wires the two rows to onClick, which picks
 * the screen by view id. initData has nothing to load, since all content is fixed.
 */
package com.sydenex.www.dingdinghospital.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.lightsky.infiniteindicator.page.Page;

import com.sydenex.www.dingdinghospital.R;
import com.sydenex.www.dingdinghospital.activity.WenZhenActivity;
import com.sydenex.www.dingdinghospital.activity.YuYueGuaHaoActivity;
import com.sydenex.www.dingdinghospital.app.BaseFragment;
import com.sydenex.www.dingdinghospital.widget.InfiniteIndicator;
import com.sydenex.www.dingdinghospital.widget.Topbar;

import java.util.ArrayList;

public class HomeFragment extends BaseFragment implements View.OnClickListener{
    private View rootView;
    private LinearLayout ll_guahao, ll_wenzhen;
    private InfiniteIndicator page_binner;
    /**
     * Holds the carousel pages; initBanner creates a new list each time it runs.
     */
    private ArrayList<Page> pages;
    @Override

    public View getLayout(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        return rootView;
    }

    @Override
    public void initView() {
        ll_guahao = (LinearLayout) rootView.findViewById(R.id.ll_guahao);
        ll_wenzhen = (LinearLayout) rootView.findViewById(R.id.ll_wenzhen);
        // The carousel must be looked up before initBanner, which adds pages to it.
        page_binner = (InfiniteIndicator) rootView.findViewById(R.id.pagerBinner);
        initTopbar();
        initBanner();
    }

    /**
     * Each Page pairs a short label with a drawable. The four pages are handed to the carousel in
     * one addPages call, and then the interval is set to 1000.
     */
    private void initBanner() {
        pages = new ArrayList<Page>();
        pages.add(new Page("A ", R.drawable.banner1));
        pages.add(new Page("B ", R.drawable.banner2));
        pages.add(new Page("C ", R.drawable.banner3));
        pages.add(new Page("D ", R.drawable.banner4));
        page_binner.addPages(pages);
        page_binner.setInterval(1000);
    }

    private void initTopbar() {
        Topbar topBar = (Topbar) rootView.findViewById(R.id.topBar);
        topBar.setTitle(getString(R.string._home_title));
        // The back image is hidden so the tab shows only its title.
        topBar.getBackImage().setVisibility(View.GONE);

    }

    @Override
    public void initListener() {
        ll_guahao.setOnClickListener(this);
        ll_wenzhen.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // Any other view id does nothing.
        switch (v.getId()) {
            case R.id.ll_guahao:
                openActivity(YuYueGuaHaoActivity.class);
                break;
            case R.id.ll_wenzhen:
                openActivity(WenZhenActivity.class);
                break;
        }
    }

}
