/*
 * Binds the profile screen's five value views and five row layouts to the activity's fields by id.
 * A click on any of the five rows goes to the activity's single onClick(View), which tells the
 * rows apart by id. unbind clears all ten fields.
 */
package com.sydenex.www.dingdinghospital.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sydenex.www.dingdinghospital.R;

public class BabyProfileActivity$$ViewBinder<T extends BabyProfileActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View ivAvatar = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
        target.ivAvatar = finder.castView(ivAvatar, R.id.iv_avatar, "field 'ivAvatar'");
        // The description names both the field and the click method, so a missing ll_avatar id
        // reports both in its error.
        View llAvatar = finder.findRequiredView(source, R.id.ll_avatar, "field 'llAvatar' and method 'onClick'");
        target.llAvatar = finder.castView(llAvatar, R.id.ll_avatar, "field 'llAvatar'");
        // DebouncingOnClickListener drops clicks that come right after one it has just passed on,
        // so a double tap opens one gallery or editor, not two. The clicked view itself is passed
        // to onClick so that its id picks the action.
        llAvatar.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View tvNickeName = finder.findRequiredView(source, R.id.tv_nicke_name, "field 'tvNickeName'");
        target.tvNickeName = finder.castView(tvNickeName, R.id.tv_nicke_name, "field 'tvNickeName'");
        // Same pattern as the avatar row: store the row, then send its clicks to onClick.
        View llNickName = finder.findRequiredView(source, R.id.ll_nick_name, "field 'llNickName' and method 'onClick'");
        target.llNickName = finder.castView(llNickName, R.id.ll_nick_name, "field 'llNickName'");
        llNickName.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View tvSex = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
        target.tvSex = finder.castView(tvSex, R.id.tv_sex, "field 'tvSex'");
        View llSex = finder.findRequiredView(source, R.id.ll_sex, "field 'llSex' and method 'onClick'");
        target.llSex = finder.castView(llSex, R.id.ll_sex, "field 'llSex'");
        llSex.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View tvHeight = finder.findRequiredView(source, R.id.tv_height, "field 'tvHeight'");
        target.tvHeight = finder.castView(tvHeight, R.id.tv_height, "field 'tvHeight'");
        View llHeight = finder.findRequiredView(source, R.id.ll_height, "field 'llHeight' and method 'onClick'");
        target.llHeight = finder.castView(llHeight, R.id.ll_height, "field 'llHeight'");
        llHeight.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View tvAge = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
        target.tvAge = finder.castView(tvAge, R.id.tv_age, "field 'tvAge'");
        View llAge = finder.findRequiredView(source, R.id.ll_age, "field 'llAge' and method 'onClick'");
        target.llAge = finder.castView(llAge, R.id.ll_age, "field 'llAge'");
        llAge.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {

        target.ivAvatar = null;
        target.llAvatar = null;
        target.tvNickeName = null;
        target.llNickName = null;
        target.tvSex = null;
        target.llSex = null;
        target.tvHeight = null;
        target.llHeight = null;
        target.tvAge = null;
        target.llAge = null;

    }
}
