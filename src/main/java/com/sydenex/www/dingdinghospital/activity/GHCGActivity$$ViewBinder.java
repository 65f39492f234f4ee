/*
 * Fills GHCGActivity's topBar and tvDesc from the layout by id in bind, failing if either view is
 * absent, and clears both in unbind. Neither view gets a click listener here.
 */
package com.sydenex.www.dingdinghospital.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sydenex.www.dingdinghospital.R;
import com.sydenex.www.dingdinghospital.widget.Topbar;

public class GHCGActivity$$ViewBinder<T extends GHCGActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topBar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.topBar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
  }

  @Override public void unbind(T target) {
    target.topBar = null;
    target.tvDesc = null;
  }
}
