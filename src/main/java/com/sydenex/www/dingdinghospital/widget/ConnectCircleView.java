/*
 * Draws a grey circle outline with a blue arc over it that grows clockwise from the 3 o'clock
 * position as progress rises. onMeasure fixes the centre, the radius and the arc's bounding oval
 * from the measured size, and onDraw draws nothing until that has happened. setProgress maps a
 * value from 0 to maxProgress onto 0 to 360 degrees and redraws.
 */
package com.sydenex.www.dingdinghospital.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ConnectCircleView extends View {

    Paint paintCircle;
    Paint paintPro;

    /**
     * The progress value that fills the whole circle.
     */
    private int maxProgress=10;

    int padding=6;

    int viewWidth;
    int viewHeight;

    float centerX;
    float centerY;

    float radius;

    float progress;

    RectF mOval;
    public ConnectCircleView(Context context) {
        super(context);
        init();
    }

    public ConnectCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ConnectCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paintCircle = new Paint();
        paintCircle.setStyle(Paint.Style.STROKE);
        paintCircle.setColor(Color.GRAY);
        paintCircle.setStrokeWidth(3);

        paintPro = new Paint();
        paintPro.setStyle(Paint.Style.STROKE);
        paintPro.setColor(Color.BLUE);
        paintPro.setStrokeWidth(5);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(getMeasuredWidth()>0){
            viewWidth=getMeasuredWidth();
            viewHeight=getMeasuredHeight();
            centerX=viewWidth/2;
            centerY=viewHeight/2;
            // The radius comes from the width alone, inset by padding so the stroke stays inside
            // the view.
            radius=centerX-padding;
            mOval = new RectF();
            mOval.left=centerX-radius;
            mOval.top=centerY-radius;
            mOval.right=centerX+radius;
            mOval.bottom=centerY+radius;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(mOval==null){
            return;
        }
        canvas.drawCircle(centerX,centerY,radius,paintCircle);
        canvas.drawArc(mOval,0,progress,false,paintPro);
    }

    public void setProgress(float progress){
        // For example, progress 5 becomes 5 / 10 · 360 = 180 degrees, a half circle.
        this.progress= progress/maxProgress*360;
        invalidate();
    }
}
