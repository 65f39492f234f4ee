/*
 * Connects YuYueGuaHaoActivity to its layout. bind looks up six views by id in the source and
 * stores them in the target's package-visible fields. It also attaches a debouncing click listener
 * to each of the three FrameLayouts, and each listener forwards to target.onClick. unbind clears
 * the same six fields.
 */
package com.sydenex.www.dingdinghospital.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sydenex.www.dingdinghospital.R;

public class YuYueGuaHaoActivity$$ViewBinder<T extends YuYueGuaHaoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description if an id is absent from the layout, so all
   * six ids must exist in the bound view tree. castView then converts each view to the declared
   * type of its field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_men_zhen, "field 'ivMenZhen'");
    target.ivMenZhen = finder.castView(view, R.id.iv_men_zhen, "field 'ivMenZhen'");
    view = finder.findRequiredView(source, R.id.fl_men_zhen, "field 'flMenZhen' and method 'onClick'");
    target.flMenZhen = finder.castView(view, R.id.fl_men_zhen, "field 'flMenZhen'");
    // The three listeners differ only in the view they are set on. All of them call the same
    // onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_jian_kang, "field 'ivJianKang'");
    target.ivJianKang = finder.castView(view, R.id.iv_jian_kang, "field 'ivJianKang'");
    view = finder.findRequiredView(source, R.id.fl_jian_kang, "field 'flJianKang' and method 'onClick'");
    target.flJianKang = finder.castView(view, R.id.fl_jian_kang, "field 'flJianKang'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_ti_jian, "field 'ivTiJian'");
    target.ivTiJian = finder.castView(view, R.id.iv_ti_jian, "field 'ivTiJian'");
    view = finder.findRequiredView(source, R.id.fl_ti_jian, "field 'flTiJian' and method 'onClick'");
    target.flTiJian = finder.castView(view, R.id.fl_ti_jian, "field 'flTiJian'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared. The click listeners set in bind stay attached to the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.ivMenZhen = null;
    target.flMenZhen = null;
    target.ivJianKang = null;
    target.flJianKang = null;
    target.ivTiJian = null;
    target.flTiJian = null;
  }
}
