/*
 * The host must be a BaseActivity, since onCreate casts getActivity() to it, and openActivity and
 * showToast both use that stored host. A subclass should keep the view it returns from getLayout
 * in a field if initView needs to find views in it, because getView() is still null until
 * onCreateView returns.
 */
package com.sydenex.www.dingdinghospital.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * Base of every fragment: getLayout builds the view, then initView, initListener and initData run
 * in that order. baseActivity is the hosting screen.
 */
public abstract class BaseFragment extends Fragment {

    protected BaseActivity baseActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseActivity = (BaseActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The three init steps run on every onCreateView, so they run again whenever the
        // fragment's view is rebuilt, for example after a pager destroys and recreates the page.
        View view = getLayout(inflater, container);
        initView();
        initListener();
        initData();
        return view;
    }

    public abstract View getLayout(LayoutInflater inflater, ViewGroup container);

    public abstract void initView();

    public abstract void initListener();

    public abstract void initData();

    public void openActivity(Class<?> cls) {
        Intent intent = new Intent(baseActivity, cls);
        startActivity(intent);
    }

    public void showToast(String msg) {
        Toast.makeText(baseActivity, msg, Toast.LENGTH_SHORT).show();
    }
}
