/*
 * Connects WoYaoGuaHaoActivity's view fields to the layout for ButterKnife. bind looks up each of
 * the nine views by id in source and casts it into the matching field of target. It gives the
 * back, booking, AM and PM views a listener that forwards to target.onClick. unbind sets the same
 * nine fields back to null.
 */
package com.sydenex.www.dingdinghospital.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sydenex.www.dingdinghospital.R;

public class WoYaoGuaHaoActivity$$ViewBinder<T extends WoYaoGuaHaoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field and method in this description if the
    // id is not in the layout, so every id here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener ignores taps that arrive before the main thread has handled the
    // previous one, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_order, "field 'tvOrder'");
    target.tvOrder = finder.castView(view, R.id.tv_order, "field 'tvOrder'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.btn_gua_hao, "field 'btnGuaHao' and method 'onClick'");
    target.btnGuaHao = finder.castView(view, R.id.btn_gua_hao, "field 'btnGuaHao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_am, "field 'cbAm' and method 'onClick'");
    target.cbAm = finder.castView(view, R.id.cb_am, "field 'cbAm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_pm, "field 'cbPm' and method 'onClick'");
    target.cbPm = finder.castView(view, R.id.cb_pm, "field 'cbPm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_doc_desc, "field 'tvDocDesc'");
    target.tvDocDesc = finder.castView(view, R.id.tv_doc_desc, "field 'tvDocDesc'");
  }

  @Override
  public void unbind(T target) {
    // After this the fields are null, so code in the activity that touches them must not run after
    // unbind.
    target.ivBack = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvOrder = null;
    target.tvTime = null;
    target.btnGuaHao = null;
    target.cbAm = null;
    target.cbPm = null;
    target.tvDocDesc = null;
  }
}
