/*
 * ButterKnife binder for MZXuanZeActivity. bind finds lin_date and tv_time in source, failing with
 * an exception if either is missing, and stores them in linDate and tvTime; unbind nulls both. No
 * click listeners are set here.
 */
package com.sydenex.www.dingdinghospital.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sydenex.www.dingdinghospital.R;

public class MZXuanZeActivity$$ViewBinder<T extends com.sydenex.www.dingdinghospital.activity.MZXuanZeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lin_date, "field 'linDate'");
    target.linDate = finder.castView(view, R.id.lin_date, "field 'linDate'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
  }

  @Override public void unbind(T target) {
    target.linDate = null;
    target.tvTime = null;
  }
}
