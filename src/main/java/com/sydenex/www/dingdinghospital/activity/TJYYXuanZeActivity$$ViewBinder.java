/*
 * Binds linDate and tvTime of TJYYXuanZeActivity to their views on bind and clears both fields on
 * unbind. A missing id makes findRequiredView fail during binding.
 */
package com.sydenex.www.dingdinghospital.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.sydenex.www.dingdinghospital.R;

public class TJYYXuanZeActivity$$ViewBinder<T extends TJYYXuanZeActivity> implements ButterKnife.ViewBinder<T> {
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
