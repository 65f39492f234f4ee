/*
 * Fills the six view fields of LoginActivity and routes clicks on the two clear icons, the login
 * button and the forgot text to its onClick. Each lookup throws if the id is absent from source.
 * unbind sets the six fields back to null but leaves the click listeners on the views.
 */
package com.sydenex.www.dingdinghospital.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sydenex.www.dingdinghospital.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.iv_phone_clear, "field 'ivPhoneClear' and method 'onClick'");
    target.ivPhoneClear = finder.castView(view, R.id.iv_phone_clear, "field 'ivPhoneClear'");
    // DebouncingOnClickListener passes one click on to doClick and drops further clicks until the
    // main thread has run once more, so a quick double tap does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.iv_pwd_clear, "field 'ivPwdClear' and method 'onClick'");
    target.ivPwdClear = finder.castView(view, R.id.iv_pwd_clear, "field 'ivPwdClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The same onClick serves all four views and tells them apart by view id.
    view = finder.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onClick'");
    target.btLogin = finder.castView(view, R.id.bt_login, "field 'btLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forget, "field 'tvForget' and method 'onClick'");
    target.tvForget = finder.castView(view, R.id.tv_forget, "field 'tvForget'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.etPhone = null;
    target.ivPhoneClear = null;
    target.etPwd = null;
    target.ivPwdClear = null;
    target.btLogin = null;
    target.tvForget = null;
  }
}
