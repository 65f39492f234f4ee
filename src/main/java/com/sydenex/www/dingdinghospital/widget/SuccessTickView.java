/*
 * Draws a tick as one two-segment path whose points are fractions of the view's width and height,
 * so it scales with the view.
 */
package com.sydenex.www.dingdinghospital.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 成功的对勾
 */
public class SuccessTickView extends View {

    Paint paintTick;

    /**
     * Reused on every draw, hence the reset before the points are added.
     */
    Path tickPath = new Path();

    public SuccessTickView(Context context) {
        super(context);
        init();
    }

    public SuccessTickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SuccessTickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paintTick = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintTick.setStyle(Paint.Style.STROKE);
        paintTick.setColor(0xffA5DC86);
        // 4 dp, converted to pixels by the screen density.
        paintTick.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        // Round caps and joins soften the ends and the corner at the bottom point.
        paintTick.setStrokeCap(Paint.Cap.ROUND);
        paintTick.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // short stroke down to the bottom point, long stroke up to the right
        tickPath.reset();
        // Example: in a 100 × 100 view the path runs from (20, 50) to (42, 72) to (80, 30).
        tickPath.moveTo(w * 0.2f, h * 0.5f);
        tickPath.lineTo(w * 0.42f, h * 0.72f);
        tickPath.lineTo(w * 0.8f, h * 0.3f);
        canvas.drawPath(tickPath, paintTick);
    }
}
