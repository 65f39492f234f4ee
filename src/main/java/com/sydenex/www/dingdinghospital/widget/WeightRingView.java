/*
 * Paints two strokes on one circle: a full background ring, then an arc for weight on top.
 * setWeight stores the value and invalidates, so onDraw uses it on the next pass; the radius comes
 * from the view's smaller side.
 */
package com.sydenex.www.dingdinghospital.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 体重圆环
 * A coloured arc over a grey ring, its length the weight (the full ring is 150 kg). The number
 * itself is a text in the layout.
 */
public class WeightRingView extends View {

    private static final float MAX_WEIGHT = 150;

    Paint paintRing;
    Paint paintWeight;

    /**
     * 8 dp, used by both paints so the arc covers the ring exactly.
     */
    float strokeWidth;

    float weight;

    RectF mOval = new RectF();

    public WeightRingView(Context context) {
        super(context);
        init();
    }

    public WeightRingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WeightRingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        strokeWidth = 8 * density;

        paintRing = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintRing.setStyle(Paint.Style.STROKE);
        paintRing.setColor(0xffdedede);
        paintRing.setStrokeWidth(strokeWidth);

        paintWeight = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintWeight.setStyle(Paint.Style.STROKE);
        paintWeight.setColor(0xffFE8F7D);
        paintWeight.setStrokeWidth(strokeWidth);
        paintWeight.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // The stroke is centred on the radius, so taking off a whole stroke width leaves half a
        // stroke of space at the edge. Example: 200 × 200 px at density 2 gives stroke 16 and
        // radius 84, so the ring spans 76 to 92 px from the centre.
        float radius = Math.min(centerX, centerY) - strokeWidth;
        // Views too small for the stroke draw nothing.
        if (radius <= 0) {
            return;
        }
        mOval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        // The arc drawn after this lies on top; its sweep is min(weight, 150) / 150 × 360, so 75
        // kg gives 180 degrees and 200 kg a full ring.
        canvas.drawCircle(centerX, centerY, radius, paintRing);
        // starts at 12 o'clock and turns clockwise
        canvas.drawArc(mOval, -90, Math.min(weight, MAX_WEIGHT) / MAX_WEIGHT * 360, false, paintWeight);
    }

    public void setWeight(float weight) {
        this.weight = weight;
        invalidate();
    }
}
