/*
 * Fills the seven view fields of HandleRecordActivity from a layout and clears them again. bind
 * looks up each id in source, casts the view to the field's type and stores it on the target;
 * unbind sets the same seven fields back to null.
 */
package com.sydenex.www.dingdinghospital.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.sydenex.www.dingdinghospital.R;

public class HandleRecordActivity$$ViewBinder<T extends HandleRecordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if the id is missing from source, and its last argument names the
   * field in that error, so the layout must contain every one of these ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topBar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.topBar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    view = finder.findRequiredView(source, R.id.et_weight, "field 'etWeight'");
    target.etWeight = finder.castView(view, R.id.et_weight, "field 'etWeight'");
    view = finder.findRequiredView(source, R.id.rl_time, "field 'rlTime'");
    target.rlTime = finder.castView(view, R.id.rl_time, "field 'rlTime'");
    view = finder.findRequiredView(source, R.id.rl_date, "field 'rlDate'");
    target.rlDate = finder.castView(view, R.id.rl_date, "field 'rlDate'");
  }

  /**
   * Drops the target's references to its views; afterwards the fields are null and must not be
   * used.
   */
  @Override public void unbind(T target) {
    target.topBar = null;
    target.tvTime = null;
    target.tvDate = null;
    target.btnSave = null;
    target.etWeight = null;
    target.rlTime = null;
    target.rlDate = null;
  }
}
