/*
 * Binds the year, month and day wheels of a RegisterBirthdayActivity: each id must resolve to a
 * view in source, which is cast to the field's type and stored in the matching target field.
 * unbind sets the same three fields back to null, so the activity stops referring to the views.
 */
package com.sydenex.www.dingdinghospital.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.sydenex.www.dingdinghospital.R;

public class RegisterBirthdayActivity$$ViewBinder<T extends RegisterBirthdayActivity> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.wheelYear, "field 'wheelYear'");
        target.wheelYear = finder.castView(view, R.id.wheelYear, "field 'wheelYear'");
        view = finder.findRequiredView(source, R.id.wheelMounth, "field 'wheelMounth'");
        target.wheelMounth = finder.castView(view, R.id.wheelMounth, "field 'wheelMounth'");
        view = finder.findRequiredView(source, R.id.wheelDay, "field 'wheelDay'");
        target.wheelDay = finder.castView(view, R.id.wheelDay, "field 'wheelDay'");
    }

    @Override
    public void unbind(T target)
    {
        target.wheelYear = null;
        target.wheelMounth = null;
        target.wheelDay = null;
    }
}
