/*
 * Shows the first guide page. initView looks up an icon and two text views, and initData fills
 * them from a fixed drawable and fixed text.
 */
package com.sydenex.www.dingdinghospital.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydenex.www.dingdinghospital.R;
import com.sydenex.www.dingdinghospital.app.BaseFragment;

public class GuideOneFragment extends BaseFragment {
    View rootView;
    ImageView start_icon;
    TextView tip_one, tip_two;

    @Override
    public View getLayout(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_guide_one, container, false);

        return rootView;
    }

    @Override
    public void initView() {
        start_icon = (ImageView) rootView.findViewById(R.id.start_icon);
        tip_one = (TextView) rootView.findViewById(R.id.tip_one);
        tip_two = (TextView) rootView.findViewById(R.id.tip_two);
        // The second tip is hidden here, so the text that initData gives it is set but never shown
        // on this page.
        tip_two.setVisibility(View.GONE);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // icon_guide1 marks this as the first page; GuideTwoFragment puts icon_guide2 into the
        // same layout.
        start_icon.setImageResource(R.drawable.icon_guide1);
        tip_one.setText("便捷的远程号");
        tip_two.setText("手机挂号，手机排队，智能预订");
    }
}
