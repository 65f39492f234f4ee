/*
 * Connects RegisterSexActivity's two tick images and two tappable frames to the layout, and sends
 * taps on either frame to its onClick. unbind sets the four fields back to null.
 */
package com.sydenex.www.dingdinghospital.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sydenex.www.dingdinghospital.R;

public class RegisterSexActivity$$ViewBinder<T extends RegisterSexActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, and the text names the field
    // in that error.
    view = finder.findRequiredView(source, R.id.iv_boy_check, "field 'iv_boyCheck'");
    target.iv_boyCheck = finder.castView(view, R.id.iv_boy_check, "field 'iv_boyCheck'");
    // Each frame gets a debouncing listener that drops a tap arriving before the previous one is
    // handled, then calls the shared onClick, which picks the sex by view id.
    view = finder.findRequiredView(source, R.id.rl_boy_check, "field 'rl_boyCheck' and method 'onClick'");
    target.rl_boyCheck = finder.castView(view, R.id.rl_boy_check, "field 'rl_boyCheck'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_gril_check, "field 'iv_grilCheck'");
    target.iv_grilCheck = finder.castView(view, R.id.iv_gril_check, "field 'iv_grilCheck'");
    view = finder.findRequiredView(source, R.id.rl_gril_check, "field 'rl_grilCheck' and method 'onClick'");
    target.rl_grilCheck = finder.castView(view, R.id.rl_gril_check, "field 'rl_grilCheck'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.iv_boyCheck = null;
    target.rl_boyCheck = null;
    target.iv_grilCheck = null;
    target.rl_grilCheck = null;
  }
}
