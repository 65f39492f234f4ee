/*
 * Connects a ChongZhiActivity to its layout. bind looks up each required view by id and casts it
 * into the matching field of the target. It routes clicks on the three payment rows and the
 * recharge button to the target's single onClick, which tells them apart by view id. unbind clears
 * the same five fields so the activity no longer holds the views. bind must run before any of
 * these fields are read.
 */
package com.sydenex.www.dingdinghospital.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sydenex.www.dingdinghospital.R;

public class ChongZhiActivity$$ViewBinder<T extends ChongZhiActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent from the layout, and
    // the description string names the field in that error.
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.ll_weixin, "field 'llWeixin' and method 'onClick'");
    target.llWeixin = finder.castView(view, R.id.ll_weixin, "field 'llWeixin'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a fast double tap on a payment
    // row reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_zhifubao, "field 'llZhifubao' and method 'onClick'");
    target.llZhifubao = finder.castView(view, R.id.ll_zhifubao, "field 'llZhifubao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_yinhangka, "field 'llYinhangka' and method 'onClick'");
    target.llYinhangka = finder.castView(view, R.id.ll_yinhangka, "field 'llYinhangka'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_chongzhi, "field 'btnChongzhi' and method 'onClick'");
    target.btnChongzhi = finder.castView(view, R.id.btn_chongzhi, "field 'btnChongzhi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.tvCount = null;
    target.llWeixin = null;
    target.llZhifubao = null;
    target.llYinhangka = null;
    target.btnChongzhi = null;
  }
}
