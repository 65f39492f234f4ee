/*
 * Attaches GetValCodeAcl to its layout. bind finds the phone field, the clear icon, the get button
 * and the top bar by id and stores each in the matching field. Clicks on the clear icon and the
 * get button go to the target's onClick, which picks the action by view id. unbind clears all four
 * fields. A missing id makes bind fail with a message naming the field.
 */
package com.sydenex.www.dingdinghospital.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sydenex.www.dingdinghospital.R;
import com.sydenex.www.dingdinghospital.widget.Topbar;

public class GetValCodeAcl$$ViewBinder<T extends GetValCodeAcl> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.iv_phone_clear, "field 'ivPhoneClear' and method 'onClick'");
    target.ivPhoneClear = finder.castView(view, R.id.iv_phone_clear, "field 'ivPhoneClear'");
    // The debouncing listener keeps a quick double tap from reaching onClick twice, which matters
    // most for the get button that starts a server request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_get, "field 'btnGet' and method 'onClick'");
    target.btnGet = finder.castView(view, R.id.btn_get, "field 'btnGet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The top bar is bound as a field only; its clicks are handled by its own listener in
    // initView.
    view = finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.top_bar, "field 'topBar'");
  }

  @Override public void unbind(T target) {
    target.etPhone = null;
    target.ivPhoneClear = null;
    target.btnGet = null;
    target.topBar = null;
  }
}
