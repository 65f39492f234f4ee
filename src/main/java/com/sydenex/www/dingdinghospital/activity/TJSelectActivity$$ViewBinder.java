/*
 * Binds the eleven views of TJSelectActivity's layout to its fields and lets them go again. bind
 * looks up each id in the source view hierarchy through the finder, casts the view to the field's
 * type and stores it on the target. unbind clears the same fields. bind must run before the
 * activity reads any of these fields, and the activity's fields stay null until it does.
 */
package com.sydenex.www.dingdinghospital.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.sydenex.www.dingdinghospital.R;

public class TJSelectActivity$$ViewBinder<T extends TJSelectActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls fills one field: findRequiredView fails on the spot when the id is absent
   * from the source, and castView checks the found view against the field's declared type. The
   * string names the field in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.top_bar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.iv_1, "field 'iv1'");
    target.iv1 = finder.castView(view, R.id.iv_1, "field 'iv1'");
    view = finder.findRequiredView(source, R.id.iv_h_sel, "field 'ivHSel'");
    target.ivHSel = finder.castView(view, R.id.iv_h_sel, "field 'ivHSel'");
    view = finder.findRequiredView(source, R.id.rl_height, "field 'rlHeight'");
    target.rlHeight = finder.castView(view, R.id.rl_height, "field 'rlHeight'");
    view = finder.findRequiredView(source, R.id.iv_2, "field 'iv2'");
    target.iv2 = finder.castView(view, R.id.iv_2, "field 'iv2'");
    view = finder.findRequiredView(source, R.id.iv_w_sel, "field 'ivWSel'");
    target.ivWSel = finder.castView(view, R.id.iv_w_sel, "field 'ivWSel'");
    view = finder.findRequiredView(source, R.id.rl_weight, "field 'rlWeight'");
    target.rlWeight = finder.castView(view, R.id.rl_weight, "field 'rlWeight'");
    view = finder.findRequiredView(source, R.id.iv_3, "field 'iv3'");
    target.iv3 = finder.castView(view, R.id.iv_3, "field 'iv3'");
    view = finder.findRequiredView(source, R.id.iv_b_sel, "field 'ivBSel'");
    target.ivBSel = finder.castView(view, R.id.iv_b_sel, "field 'ivBSel'");
    view = finder.findRequiredView(source, R.id.rl_bone, "field 'rlBone'");
    target.rlBone = finder.castView(view, R.id.rl_bone, "field 'rlBone'");
    view = finder.findRequiredView(source, R.id.btn_gua_hao, "field 'btnGuaHao'");
    target.btnGuaHao = finder.castView(view, R.id.btn_gua_hao, "field 'btnGuaHao'");
  }

  /**
   * Clears every field set in bind, in the same order, so the target no longer holds the views
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.topBar = null;
    target.iv1 = null;
    target.ivHSel = null;
    target.rlHeight = null;
    target.iv2 = null;
    target.ivWSel = null;
    target.rlWeight = null;
    target.iv3 = null;
    target.ivBSel = null;
    target.rlBone = null;
    target.btnGuaHao = null;
  }
}
