package com.sydenex.www.dingdinghospital.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.sydenex.www.dingdinghospital.R;

import ooo.oxo.library.widget.PullBackLayout;

public class PictureActivity$$ViewBinder<T extends PictureActivity> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source)
    {
        View view;
        view = (View) finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
        target.viewPager = (ViewPager) finder.castView(view, R.id.viewPager, "field 'viewPager'");
        view = (View) finder.findRequiredView(source, R.id.imgShow, "field 'imgShow'");
        target.imgShow = (ImageView) finder.castView(view, R.id.imgShow, "field 'imgShow'");
        view = (View) finder.findRequiredView(source, R.id.puller, "field 'puller'");
        target.puller = (PullBackLayout) finder.castView(view, R.id.puller, "field 'puller'");
    }

    @Override
    public void unbind(T target)
    {
        // Clears the view references so the activity stops holding views after unbinding.
        target.viewPager = null;
        target.imgShow = null;
        target.puller = null;
    }
}
