/*
 * Draws a ruler of centimetre marks centred on currentHeight and turns horizontal drags into
 * whole-centimetre changes. onTouchEvent tracks the finger against lastX, changes currentHeight,
 * invalidates and tells the listener; onDraw then draws the marks around the new value. Each
 * centimetre is unit pixels wide, set once from the density.
 */
package com.sydenex.www.dingdinghospital.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 身高刻度尺
 * A horizontal drag of one mark changes the height by 1 cm; the red line in the middle points at
 * the current height.
 */
public class RuleView extends View {

    private static final int MIN_HEIGHT = 30;
    private static final int MAX_HEIGHT = 200;
    // starting height, cm
    private static final int DEFAULT_HEIGHT = 100;

    Paint linePaint;
    Paint textPaint;
    Paint indicatorPaint;

    // pixels per centimetre
    float unit;

    /**
     * Kept between MIN_HEIGHT and MAX_HEIGHT; only a drag changes it.
     */
    int currentHeight = DEFAULT_HEIGHT;

    /**
     * X of the last whole step taken, so a leftover part of a step carries into the next move.
     */
    float lastX;

    HeightChangeListener listener;

    public RuleView(Context context) {
        super(context);
        init();
    }

    public RuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        unit = 10 * density;

        linePaint = new Paint();
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(2);

        textPaint = new Paint();
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);

        indicatorPaint = new Paint();
        indicatorPaint.setColor(0xffFE8F7D);
        indicatorPaint.setStrokeWidth(4);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height defaults to six centimetre widths (60 dp) unless the parent fixes or caps it.
        int defaultHeight = (int) (6 * unit);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(defaultHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        int viewHeight = getHeight();
        // only the centimetres that fit on screen are drawn
        int half = (int) (centerX / unit) + 1;
        // Example: 720 px wide at density 2 gives unit 20, centerX 360 and half 19, so 81 to 119
        // cm are tried at a height of 100; values outside 30 to 200 are skipped.
        for (int cm = currentHeight - half; cm <= currentHeight + half; cm++) {
            if (cm < MIN_HEIGHT || cm > MAX_HEIGHT) {
                continue;
            }
            float x = centerX + (cm - currentHeight) * unit;
            float lineLength;
            // Every tenth centimetre gets a half-height line and its number, every fifth a third,
            // the rest a fifth.
            if (cm % 10 == 0) {
                lineLength = viewHeight / 2f;
                // Baseline raised by the descent so the digits sit above the bottom edge.
                canvas.drawText(String.valueOf(cm), x, viewHeight - textPaint.descent(), textPaint);
            } else if (cm % 5 == 0) {
                lineLength = viewHeight / 3f;
            } else {
                lineLength = viewHeight / 5f;
            }
            canvas.drawLine(x, 0, x, lineLength, linePaint);
        }
        canvas.drawLine(centerX, 0, centerX, viewHeight * 2 / 3f, indicatorPaint);
    }

    /**
     * Dragging left by one centimetre's width adds 1 cm, dragging right takes 1 cm off, within
     * 30 to 200 cm. Each change is reported to the listener.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The cast truncates toward zero: with unit 20, a move of -45 px gives -2 steps,
                // lastX moves 40 px left, the height rises by 2 and the other -5 px is kept.
                int steps = (int) ((event.getX() - lastX) / unit);
                if (steps != 0) {
                    lastX += steps * unit;
                    int newHeight = Math.max(MIN_HEIGHT, Math.min(MAX_HEIGHT, currentHeight - steps));
                    // At a limit the clamped value equals the old one, so no redraw or callback
                    // happens.
                    if (newHeight != currentHeight) {
                        currentHeight = newHeight;
                        invalidate();
                        if (listener != null) {
                            listener.onHeightChanged(currentHeight);
                        }
                    }
                }
                break;
        }
        // Consuming every event, ACTION_DOWN included, keeps later moves coming to this view.
        return true;
    }

    public void setListener(HeightChangeListener listener) {
        this.listener = listener;
    }

    public interface HeightChangeListener {
        void onHeightChanged(int height);
    }
}
