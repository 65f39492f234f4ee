/*
 * Looks up the viewPager, imgShow and puller views of a PictureActivity by id, requires each to be
 * present in source, casts it to the field's type and stores it in the target. unbind sets the
 * same three fields back to null, so the activity stops referring to those views.
 */
package com.sydenex.www.dingdinghospital.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.sydenex.www.dingdinghospital.R;

public class PictureActivity$$ViewBinder<T extends PictureActivity> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.imgShow, "field 'imgShow'");
        target.imgShow = finder.castView(view, R.id.imgShow, "field 'imgShow'");
        view = finder.findRequiredView(source, R.id.puller, "field 'puller'");
        target.puller = finder.castView(view, R.id.puller, "field 'puller'");
    }

    @Override
    public void unbind(T target)
    {
        target.viewPager = null;
        target.imgShow = null;
        target.puller = null;
    }
}
