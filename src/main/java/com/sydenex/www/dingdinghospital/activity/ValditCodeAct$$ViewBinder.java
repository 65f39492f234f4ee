/*
 * Binds ValditCodeAct's fields to views found by id in the given source, and sends taps on the
 * resend and submit buttons to target.onClick. findRequiredView fails when an id is missing, using
 * the quoted text to name the field. unbind clears the same six fields so the activity no longer
 * holds the views.
 */
package com.sydenex.www.dingdinghospital.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sydenex.www.dingdinghospital.R;

public class ValditCodeAct$$ViewBinder<T extends ValditCodeAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.top_bar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.btn_re, "field 'btnRe' and method 'onClick'");
    target.btnRe = finder.castView(view, R.id.btn_re, "field 'btnRe'");
    // The debouncing listener drops a tap that arrives while an earlier one is still being
    // handled, so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.et_password_re, "field 'etPasswordRe'");
    target.etPasswordRe = finder.castView(view, R.id.et_password_re, "field 'etPasswordRe'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.topBar = null;
    target.etCode = null;
    target.btnRe = null;
    target.etPassword = null;
    target.etPasswordRe = null;
    target.btnSubmit = null;
  }
}
