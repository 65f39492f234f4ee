package com.sydenex.www.dingdinghospital.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import butterknife.ButterKnife;

/**
 * Base of every screen: builds the layout, binds Butter Knife, then runs initView, initListener
 * and initData in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        MyApplication.add2Activities(this);
        preInit();
        setContentView(getLayout());
        // Bound before initView, since screens use their bound fields there.
        ButterKnife.bind(this);
        initView();
        initListener();
        initData();
    }

    /**
     * Runs before the layout is set. Empty unless a screen overrides it.
     */
    public void preInit() {
    }

    public abstract int getLayout();

    public abstract void initView();

    public abstract void initListener();

    public abstract void initData();

    public void openActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
