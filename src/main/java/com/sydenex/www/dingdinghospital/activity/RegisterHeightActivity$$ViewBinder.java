/*
 * Binds the height screen's two views, found by id and cast through the finder, into tvHeight and
 * ruleView, and nulls both fields on unbind.
 */
package com.sydenex.www.dingdinghospital.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sydenex.www.dingdinghospital.R;
import com.sydenex.www.dingdinghospital.widget.RuleView;

public class RegisterHeightActivity$$ViewBinder<T extends RegisterHeightActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_height, "field 'tvHeight'");
    target.tvHeight = finder.castView(view, R.id.tv_height, "field 'tvHeight'");
    // castView fails if the view at this id is not a RuleView.
    view = finder.findRequiredView(source, R.id.ruleView, "field 'ruleView'");
    target.ruleView = finder.castView(view, R.id.ruleView, "field 'ruleView'");
  }

  @Override public void unbind(T target) {
    target.tvHeight = null;
    target.ruleView = null;
  }
}
