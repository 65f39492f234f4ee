/*
 * ButterKnife binder for MZWoYaoGuaHaoActivity. bind looks up six views by id in source, casts
 * each into the matching target field, and wires the back icon and the register button to
 * target.onClick. unbind nulls the same six fields.
 */
package com.sydenex.www.dingdinghospital.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sydenex.www.dingdinghospital.R;

public class MZWoYaoGuaHaoActivity$$ViewBinder<T extends com.sydenex.www.dingdinghospital.activity.MZWoYaoGuaHaoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source; the string names the field and
    // method in that error.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener drops clicks that follow too closely on an accepted one before
    // calling doClick, so rapid taps are not each forwarded.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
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
    // The register button is bound the same way as the back icon: it sets a field and also
    // forwards to the shared onClick, which tells the two apart by id.
    view = finder.findRequiredView(source, R.id.btn_gua_hao, "field 'btnGuaHao' and method 'onClick'");
    target.btnGuaHao = finder.castView(view, R.id.btn_gua_hao, "field 'btnGuaHao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvOrder = null;
    target.tvTime = null;
    target.btnGuaHao = null;
  }
}
