/*
 * Shows the second guide page, reusing the fragment_guide_one layout with its own icon and two
 * lines of text. initView looks up the views and initData fills them.
 */
package com.sydenex.www.dingdinghospital.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydenex.www.dingdinghospital.R;
import com.sydenex.www.dingdinghospital.app.BaseFragment;

public class GuideTwoFragment extends BaseFragment {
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
        // Unlike GuideOneFragment, tip_two is left visible here, so both lines of text show.
        tip_two = (TextView) rootView.findViewById(R.id.tip_two);
    }

    /**
     * No views on this page take clicks.
     */
    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        start_icon.setImageResource(R.drawable.icon_guide2);
        tip_one.setText("前沿科技");
        tip_two.setText("由蓝牙智能体重秤每天精准测量孩子体重，云端存储，远程会诊");
    }
}
