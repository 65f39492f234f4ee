package com.sydenex.www.dingdinghospital.widget;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * 从 res/anim 读取XML动画
 */
public class OptAnimationLoader {

    /**
     * A &lt;set&gt; root gives an AnimationSet.
     */
    public static Animation loadAnimation(Context context, int id) {
        return AnimationUtils.loadAnimation(context, id);
    }
}
