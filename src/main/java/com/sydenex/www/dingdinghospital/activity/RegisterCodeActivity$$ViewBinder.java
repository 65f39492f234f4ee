/*
 * Wires the verification-code screen's views into RegisterCodeActivity's fields and clears them
 * again. bind looks up each view by resource id through the finder and casts it into its field.
 * unbind sets the same eight fields back to null.
 */
package com.sydenex.www.dingdinghospital.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sydenex.www.dingdinghospital.R;
import com.sydenex.www.dingdinghospital.widget.Topbar;

public class RegisterCodeActivity$$ViewBinder<T extends RegisterCodeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched with findRequiredView, which fails with the quoted field description when
   * the id is absent rather than leaving the field null. castView then converts it to the field's
   * declared type. The single local view is reused for every lookup-and-cast pair.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topBar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.topBar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.tv_start_valcode_ts, "field 'tvStartValcodeTs'");
    target.tvStartValcodeTs = finder.castView(view, R.id.tv_start_valcode_ts, "field 'tvStartValcodeTs'");
    view = finder.findRequiredView(source, R.id.ll_start_valpwd_one, "field 'llStartValpwdOne'");
    target.llStartValpwdOne = finder.castView(view, R.id.ll_start_valpwd_one, "field 'llStartValpwdOne'");
    view = finder.findRequiredView(source, R.id.tv_start_valpwd_number, "field 'tvStartValpwdNumber'");
    target.tvStartValpwdNumber = finder.castView(view, R.id.tv_start_valpwd_number, "field 'tvStartValpwdNumber'");
    view = finder.findRequiredView(source, R.id.tv_val_pwd_timer, "field 'tvValPwdTimer'");
    target.tvValPwdTimer = finder.castView(view, R.id.tv_val_pwd_timer, "field 'tvValPwdTimer'");
    view = finder.findRequiredView(source, R.id.ll_start_valpwd_three, "field 'llStartValpwdThree'");
    target.llStartValpwdThree = finder.castView(view, R.id.ll_start_valpwd_three, "field 'llStartValpwdThree'");
    view = finder.findRequiredView(source, R.id.tv_val_pwd_timer_newget, "field 'tvValPwdTimerNewget'");
    target.tvValPwdTimerNewget = finder.castView(view, R.id.tv_val_pwd_timer_newget, "field 'tvValPwdTimerNewget'");
    view = finder.findRequiredView(source, R.id.et_val_code, "field 'etValCode'");
    target.etValCode = finder.castView(view, R.id.et_val_code, "field 'etValCode'");
  }

  /**
   * Nulls every field that bind filled so the activity no longer holds those views; a field added
   * to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.topBar = null;
    target.tvStartValcodeTs = null;
    target.llStartValpwdOne = null;
    target.tvStartValpwdNumber = null;
    target.tvValPwdTimer = null;
    target.llStartValpwdThree = null;
    target.tvValPwdTimerNewget = null;
    target.etValCode = null;
  }
}
