/*
 * Dialog that shows connection progress with the ConnectCircleView from its layout. onCreate
 * inflates the layout and looks up the views. setProgress forwards values to the circle, and
 * success hides the circle and dismisses the dialog.
 */
package com.sydenex.www.dingdinghospital.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;

import com.sydenex.www.dingdinghospital.R;

public class ConnectDialog extends Dialog {

    private SuccessTickView mSuccessTick;
    private FrameLayout mSuccessFrame;
    private View mMaskLeft, mMaskRight;
    private AnimationSet mSuccessLayoutAnimSet;
    private ConnectCircleView mProcessBar;

    /**
     * Must run after setContentView in onCreate. Until then mProcessBar is null, so setProgress
     * before the dialog is created fails.
     */
    private void assignViews() {
        mSuccessFrame = (FrameLayout) findViewById(R.id.success_frame);
        mMaskRight = findViewById(R.id.mask_right);
        mMaskLeft = findViewById(R.id.mask_left);
        mSuccessTick = (SuccessTickView) findViewById(R.id.success_tick);

        mProcessBar = (ConnectCircleView) findViewById(R.id.process_bar);
        mProcessBar.setProgress(0);
    }

    //构造方法
    public ConnectDialog(Context context) {
        super(context);
    }

    public ConnectDialog(Context context, int themeResId) {
        // Uses the R.style.alert_dialog style rather than themeResId, and loads the success mask
        // animation set.
        super(context, R.style.alert_dialog);
        mSuccessLayoutAnimSet = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(),
                R.anim.success_mask_layout);
    }

    public ConnectDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before assignViews, because findViewById searches this content.
        setContentView(R.layout.dialog_connect);
        Log.e("----", "oncreate");
        assignViews();
    }


    /**
     * Takes a value on the circle's scale, where 10 fills the full circle.
     */
    public void setProgress(float progress) {
        mProcessBar.setProgress(progress);
    }

    public void success() {
        // The circle is hidden before the dialog closes.
        mProcessBar.setVisibility(View.GONE);
        dismiss();
    }
}
