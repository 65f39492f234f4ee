/*
 * Builds the baby tab page: it finds a name label, an avatar, four menu rows and an exit button,
 * then fills in the name and a circular avatar from UserUtils. All rows and the button share one
 * click handler. It opens a matching activity for each row, and on exit it logs the user out and
 * returns to the guide screen. initListener and initData use the views that initView looks up, so
 * they rely on it having run first.
 */
package com.sydenex.www.dingdinghospital.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.sydenex.www.dingdinghospital.R;
import com.sydenex.www.dingdinghospital.activity.BabyDangAnActivity;
import com.sydenex.www.dingdinghospital.activity.BabyProfileActivity;
import com.sydenex.www.dingdinghospital.activity.BabyWenZhenActivity;
import com.sydenex.www.dingdinghospital.activity.BabyYuYueActivity;
import com.sydenex.www.dingdinghospital.activity.GuideActivity;
import com.sydenex.www.dingdinghospital.activity.MainActivity;
import com.sydenex.www.dingdinghospital.app.BaseFragment;
import com.sydenex.www.dingdinghospital.utils.GlideCircleTransform;
import com.sydenex.www.dingdinghospital.utils.UserUtils;
import com.sydenex.www.dingdinghospital.widget.Topbar;
import com.socks.library.KLog;

public class BabyFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Kept from getLayout so that initView and initTopbar can look up child views inside it.
     */
    private View rootView;
    LinearLayout llBaby, llBabyYuyue, llBabyWenzhen, llBabyDangan;
    Button btnExit;
    TextView ivName;
    ImageView ivAvatar;

    @Override
    public View getLayout(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the inflated view is returned to the caller, which adds
        // it.
        rootView = inflater.inflate(R.layout.fragment_baby, container, false);
        return rootView;
    }

    @Override
    public void initView() {
        ivName = (TextView) rootView.findViewById(R.id.iv_name);
        llBaby = (LinearLayout) rootView.findViewById(R.id.ll_baby);
        llBabyYuyue = (LinearLayout) rootView.findViewById(R.id.ll_baby_yuyue);
        llBabyWenzhen = (LinearLayout) rootView.findViewById(R.id.ll_baby_wenzhen);
        llBabyDangan = (LinearLayout) rootView.findViewById(R.id.ll_baby_dangan);
        btnExit = (Button) rootView.findViewById(R.id.btn_exit);
        ivAvatar = (ImageView) rootView.findViewById(R.id.iv_avatar);
        initTopbar();
    }

    /**
     * The top bar gets a fixed title, and its back image is hidden so no back control is shown.
     */
    private void initTopbar() {
        Topbar topBar = (Topbar) rootView.findViewById(R.id.topBar);
        topBar.setTitle("宝贝");
        topBar.getBackImage().setVisibility(View.GONE);

    }


    @Override
    public void initListener() {
        // All five views send clicks to onClick, which tells them apart by view id.
        llBaby.setOnClickListener(this);
        llBabyYuyue.setOnClickListener(this);
        llBabyWenzhen.setOnClickListener(this);
        llBabyDangan.setOnClickListener(this);
        btnExit.setOnClickListener(this);
    }

    @Override
    public void initData() {
        ivName.setText(UserUtils.getNickname(getActivity()));
        // The avatar value is logged only when it is non-empty; the image load below runs in
        // either case.
        if (!TextUtils.isEmpty(UserUtils.getAvatar(getActivity()))) {

            KLog.e(UserUtils.getAvatar(getActivity()));
        }
        // icon_boy is shown while the image loads, and GlideCircleTransform is applied to the
        // loaded picture before it is set into ivAvatar.
        Glide.with(getActivity()).load(UserUtils.getAvatar(getActivity()))
                .placeholder(R.drawable.icon_boy)
                .transform(new GlideCircleTransform(getActivity())).into(ivAvatar);
    }

    @Override
    public void onClick(View v) {
        // Ids without a case fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.ll_baby:
                openActivity(BabyProfileActivity.class);
                break;
            case R.id.ll_baby_yuyue:
                openActivity(BabyYuYueActivity.class);
                break;
            case R.id.ll_baby_wenzhen:
                openActivity(BabyWenZhenActivity.class);
                break;
            case R.id.ll_baby_dangan:
                openActivity(BabyDangAnActivity.class);
                break;
            // Exit clears the user through UserUtils, calls exitAcc on the host, finishes it and
            // starts GuideActivity. The cast means the host must be a MainActivity, or a
            // ClassCastException is thrown.
            case R.id.btn_exit:
                UserUtils.exit(getActivity());
                ((MainActivity)getActivity()).exitAcc();
                // The fragment is still attached right after finish(), so getActivity() still
                // supplies the Context for the Intent below.
                getActivity().finish();

                Intent intent = new Intent(getActivity(), GuideActivity.class);
                startActivity(intent);

                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view comes from the base class's onCreateView and is bound with ButterKnife before
        // it is returned.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds after super.onDestroyView, matching the bind done in onCreateView.
        ButterKnife.unbind(this);
    }


}
