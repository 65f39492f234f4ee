/*
 * Connects RegisterInfoActivity's annotated fields to the views of its layout, and routes taps on
 * the three clear icons to its onClick. bind must run before any of these fields is used. unbind
 * sets the same eight fields back to null so that the activity no longer holds its views.
 */
package com.sydenex.www.dingdinghospital.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sydenex.www.dingdinghospital.R;
import com.sydenex.www.dingdinghospital.widget.Topbar;

public class RegisterInfoActivity$$ViewBinder<T extends RegisterInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup. findRequiredView throws if the id is absent
    // from the layout, and the quoted text names the field in that error.
    View view;
    view = finder.findRequiredView(source, R.id.topBar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.topBar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.et_start_register_name, "field 'etStartRegisterName'");
    target.etStartRegisterName = finder.castView(view, R.id.et_start_register_name, "field 'etStartRegisterName'");
    view = finder.findRequiredView(source, R.id.iv_start_r_ncancel, "field 'ivStartRNcancel' and method 'onClick'");
    target.ivStartRNcancel = finder.castView(view, R.id.iv_start_r_ncancel, "field 'ivStartRNcancel'");
    // Taps go through a debouncing listener, so a second tap that arrives before the first has
    // been handled is dropped. All three icons call the same onClick, which tells them apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The table layout is only stored as a field and gets no listener.
    view = finder.findRequiredView(source, R.id.tl_name, "field 'tlName'");
    target.tlName = finder.castView(view, R.id.tl_name, "field 'tlName'");
    view = finder.findRequiredView(source, R.id.et_start_register_mobile, "field 'etStartRegisterMobile'");
    target.etStartRegisterMobile = finder.castView(view, R.id.et_start_register_mobile, "field 'etStartRegisterMobile'");
    view = finder.findRequiredView(source, R.id.iv_start_r_mcancel, "field 'ivStartRMcancel' and method 'onClick'");
    target.ivStartRMcancel = finder.castView(view, R.id.iv_start_r_mcancel, "field 'ivStartRMcancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_start_register_password, "field 'etStartRegisterPassword'");
    target.etStartRegisterPassword = finder.castView(view, R.id.et_start_register_password, "field 'etStartRegisterPassword'");
    view = finder.findRequiredView(source, R.id.iv_start_r_pcancel, "field 'ivStartRPcancel' and method 'onClick'");
    target.ivStartRPcancel = finder.castView(view, R.id.iv_start_r_pcancel, "field 'ivStartRPcancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // unbind only nulls the fields; it does not remove the click listeners that bind attached.
    target.topBar = null;
    target.etStartRegisterName = null;
    target.ivStartRNcancel = null;
    target.tlName = null;
    target.etStartRegisterMobile = null;
    target.ivStartRMcancel = null;
    target.etStartRegisterPassword = null;
    target.ivStartRPcancel = null;
  }
}
