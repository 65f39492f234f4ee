/*
 * Binds the five detail-screen views from the layout into the activity's fields by id, and clears
 * them again on unbind.
 */
package com.sydenex.www.dingdinghospital.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sydenex.www.dingdinghospital.R;
import com.sydenex.www.dingdinghospital.widget.Topbar;

public class BabyDangAnDetailActivity$$ViewBinder<T extends BabyDangAnDetailActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails if the id is missing from the layout and uses the quoted field
        // name in its error; castView then casts the view to the field's type.
        View topBar = finder.findRequiredView(source, R.id.topBar, "field 'topBar'");
        target.topBar = finder.castView(topBar, R.id.topBar, "field 'topBar'");
        View tvMarker = finder.findRequiredView(source, R.id.tv_marker, "field 'tvMarker'");
        target.tvMarker = finder.castView(tvMarker, R.id.tv_marker, "field 'tvMarker'");
        View tvJbbq = finder.findRequiredView(source, R.id.tv_jbbq, "field 'tvJbbq'");
        target.tvJbbq = finder.castView(tvJbbq, R.id.tv_jbbq, "field 'tvJbbq'");
        View tvZhenduan = finder.findRequiredView(source, R.id.tv_zhenduan, "field 'tvZhenduan'");
        target.tvZhenduan = finder.castView(tvZhenduan, R.id.tv_zhenduan, "field 'tvZhenduan'");
        View rlvImgs = finder.findRequiredView(source, R.id.rlvImgs, "field 'rlvImgs'");
        target.rlvImgs = finder.castView(rlvImgs, R.id.rlvImgs, "field 'rlvImgs'");
    }

    @Override
    public void unbind(T target) {

        // Nulling the fields lets the activity's views be released; any use of them after unbind
        // sees null.
        target.topBar = null;
        target.tvMarker = null;
        target.tvJbbq = null;
        target.tvZhenduan = null;
        target.rlvImgs = null;

    }
}
