/*
 * Binds the topBar and datePicker fields of a ChangeBirthdayActivity to the views with ids top_bar
 * and date_picker, and clears both fields again on unbind.
 */
package com.sydenex.www.dingdinghospital.activity;

import android.view.View;
import android.widget.DatePicker;

import butterknife.ButterKnife;

import com.sydenex.www.dingdinghospital.R;
import com.sydenex.www.dingdinghospital.widget.Topbar;

public class ChangeBirthdayActivity$$ViewBinder<T extends ChangeBirthdayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required view: ButterKnife throws if the layout has no view with this id, rather than
    // leaving the field null.
    view = finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.top_bar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.date_picker, "field 'datePicker'");
    target.datePicker = finder.castView(view, R.id.date_picker, "field 'datePicker'");
  }

  /**
   * Drops both view references so the target no longer points at the views.
   */
  @Override public void unbind(T target) {
    target.topBar = null;
    target.datePicker = null;
  }
}
