/*
 * Draws a BMI line chart for a list of WeightData records. setWeightDatas sorts the records by
 * time, finds the lowest and highest BMI, builds the bottom-axis labels for week, month and year,
 * and requests a redraw. onDraw works out the layout through initXy and turns each record into a
 * screen point in initPoint. It then draws a gradient fill under each segment, the line, ringed
 * dots, the two BMI reference lines with their values, and finally the axis through drawBottom.
 * With no data it draws a centred placeholder text and the axis only. All geometry fields are
 * recomputed on every draw from the measured size and the last mode passed in.
 */
package com.sydenex.www.dingdinghospital.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.sydenex.www.dingdinghospital.dao.WeightData;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * BMI 折线图
 */
public class BmiZxView extends View {
    /**
     * These values (0–3) match DateTitleBar's DAY, WEEK, MONTH and YEAR.
     */
    public static final int MODE_DAY = 0;
    public static final int MODE_WEEK = 1;
    public static final int MODE_MOUNTH = 2;
    public static final int MODE_YEAR = 3;

    /**
     * Decides how initPoint turns a record's time into an x offset and which label set drawBottom
     * writes.
     */
    private int mode = MODE_DAY;
    /**
     * Set in initXy to the view height minus two bottom bands. initPoint starts maxHeight from it.
     */
    private float mHeight;
    private int mWidth;
    /**
     * setWeightDatas resets this to 400 and mMaxLineHeight to 0 before scanning, so any real BMI
     * replaces both. With a null list or only null entries they stay at 400 and 0.
     */
    private float mMinLineHeight;//最小刻度
    private float mMaxLineHeight;//最大刻度
    private Paint valuePaint;
    private Paint whitePaint;
    private Paint grayLinePaint;
    private Paint zxLinePaint;
    private Paint textPaint;
    private Paint pathPaint;
    /**
     * Pixel widths of sample strings measured in initXy, kept free as left and right margins of
     * the plot.
     */
    private int mLeftDistance;
    private int mRightDistance;
    private int mBottomHeight;
    /**
     * Screen coordinates {x, y}, rebuilt on each draw in the sorted data order. Null records are
     * skipped, so this can be shorter than weightDatas.
     */
    private List<Float[]> points = new ArrayList<>();
    private int viewWidth;
    /**
     * Pixels per time unit on the x axis (hour, day or month, depending on mode).
     */
    private float distance;
    /**
     * y of the bottom axis line: the measured height minus the bottom band.
     */
    private float htemp;
    /**
     * One third of the area above the axis, kept as padding above the highest and below the lowest
     * BMI.
     */
    private float restHeight;
    /**
     * Pixels per BMI unit. It is 0 when every BMI is equal, which flattens all points onto one
     * height.
     */
    private float unitHeight;
    private List<WeightData> weightDatas;
    private Calendar calendar;
    private float leftText;
    /**
     * Distance of the axis-label baseline below the axis line.
     */
    private int mTextHeight = 40;
    /**
     * Day labels for hours 0, 6, 12, 18 and 24, spread evenly across the plot width by drawBottom.
     */
    private String[] timeStr = {"凌晨0点", "6", "中午12点", "18", "24"};
    private String[] monthStr = new String[7];
    private String[] weekStr = new String[7];
    private String[] yearStr;
    /**
     * Smallest y (the highest point on screen) among the points. The gradient starts here, so its
     * full colour sits at the peak.
     */
    private float maxHeight;

    public BmiZxView(Context context) {
        super(context);
    }

    public BmiZxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BmiZxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init() {
        calendar = Calendar.getInstance();
        valuePaint = new Paint();
        Typeface typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        valuePaint.setTypeface(typeface);
        valuePaint.setTextSize(40);
        valuePaint.setColor(0xff989696);
        textPaint = new Paint();
        textPaint.setTypeface(typeface);
        textPaint.setTextSize(30);
        textPaint.setColor(0xff989696);
        grayLinePaint = new Paint();
        grayLinePaint.setStrokeWidth(2);
        grayLinePaint.setColor(0xffdedede);
        grayLinePaint.setStyle(Paint.Style.FILL);

        zxLinePaint = new Paint();
        zxLinePaint.setColor(0xfffe8f7d);
        zxLinePaint.setStrokeWidth(5);
        zxLinePaint.setStyle(Paint.Style.STROKE);
        whitePaint = new Paint();
        whitePaint.setColor(Color.WHITE);
        whitePaint.setStrokeWidth(2);
        whitePaint.setStyle(Paint.Style.FILL);
        pathPaint = new Paint();
        pathPaint.setStrokeWidth(3);
        pathPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bottom third of the view is reserved for the axis labels. It is set first because
        // initXy and the no-data branch both read it.
        mBottomHeight = getMeasuredHeight() / 3;
        if (weightDatas != null && weightDatas.size() > 0) {
            // "0000" reserves a left margin about four digits wide for the BMI value labels, and
            // "00" a narrow right margin.
            initXy("0000", "00");
            // Cleared before initPoint appends, otherwise points from earlier draws would pile up.
            points.clear();
            canvas.drawColor(Color.WHITE);
            initPoint();
            // Vertical gradient from the highest point down to the axis line, fading from the line
            // colour to white. MIRROR reflects it beyond those bounds.
            LinearGradient lg = new LinearGradient(0, maxHeight, 0,
                    mHeight + mBottomHeight, 0xfffe8f7d, Color.WHITE,
                    Shader.TileMode.MIRROR);// 渐变色
            pathPaint.setShader(lg);
            // Each segment is filled as a quadrilateral from the axis up to both of its points, so
            // the pieces join into one area under the line. They are drawn before the line so the
            // line stays on top.
            for (int i = 0; i < points.size() - 1; i++) {
                Float[] point = points.get(i);
                Float[] pointNext = points.get(i + 1);
                Path tempPath = new Path();
                tempPath.moveTo(point[0], mHeight + mBottomHeight);
                tempPath.lineTo(point[0], point[1]);
                tempPath.lineTo(pointNext[0], pointNext[1]);
                tempPath.lineTo(pointNext[0], mHeight + mBottomHeight);
                tempPath.close();
                canvas.drawPath(tempPath, pathPaint);
            }
            for (int i = 0; i < points.size() - 1; i++) {
                Float[] lPoint = points.get(i);
                Float[] rPoint = points.get(i + 1);
                canvas.drawLine(lPoint[0], lPoint[1], rPoint[0], rPoint[1], zxLinePaint);
            }
//        画圆
            for (int i = 0; i < points.size(); i++) {
                Float[] point = points.get(i);
                canvas.drawCircle(point[0], point[1], 8, whitePaint);
            }
            for (int i = 0; i < points.size(); i++) {
                Float[] point = points.get(i);
                canvas.drawCircle(point[0], point[1], 8, zxLinePaint);
            }

            String minStr = "" + mMinLineHeight;  //BMI刻度数字（最小）
            String maxStr = "" + mMaxLineHeight;//BMI刻度数字（最大）

            Paint.FontMetrics fm = valuePaint.getFontMetrics();            //在原画布上添写BMI量化数值字体大小
            float textHeight = fm.descent - fm.ascent;
            // Width of the max label. The reference lines and the axis start at this x, so they
            // begin after the text.
            leftText = valuePaint.measureText(maxStr, 0, maxStr.length());

            // With one record min equals max, so unitHeight is 0. Fixed lines are drawn at
            // restHeight and 2·restHeight, labelled with the value ±10, and initPoint puts the
            // point at 1.5·restHeight between them. For example, BMI 22 gives the labels "32.0"
            // and "12.0".
            if (weightDatas.size() == 1) {
//            画横线
                DecimalFormat df = new DecimalFormat("0.0");
                minStr = df.format(mMinLineHeight - 10);
                maxStr = df.format(mMaxLineHeight + 10);
                if (mMinLineHeight == 0) minStr = "";

                leftText = valuePaint.measureText(maxStr, 0, maxStr.length());
                float addHeight = restHeight;
                float jianHeight = restHeight * 2;
                canvas.drawLine(leftText, addHeight, getMeasuredWidth(), addHeight, grayLinePaint);
                // Adding a quarter of the text height lowers the baseline so the digits sit
                // roughly centred on the line.
                canvas.drawText(maxStr, 0, textHeight / 4 + addHeight, valuePaint);

                canvas.drawLine(leftText, jianHeight, getMeasuredWidth(), jianHeight, grayLinePaint);
                canvas.drawText(minStr, 0, textHeight / 4 + jianHeight, valuePaint);

            } else if (weightDatas.size() > 1) {
                // The max line's y reduces to restHeight, because (max−min)·unitHeight equals
                // htemp−2·restHeight. For example, height 900 gives mBottomHeight 300, htemp 600
                // and restHeight 200, so the max line is at 200 and the min line at 400. When
                // every BMI is equal, unitHeight is 0 and both lines fall at 400.
                canvas.drawLine(leftText, htemp - (mMaxLineHeight - mMinLineHeight) * unitHeight - restHeight, getMeasuredWidth(), htemp - (mMaxLineHeight - mMinLineHeight) * unitHeight - restHeight, grayLinePaint);
                canvas.drawText(maxStr, 0, htemp - (mMaxLineHeight - mMinLineHeight) * unitHeight - restHeight + textHeight / 4, valuePaint);
                canvas.drawLine(leftText, htemp - restHeight, getMeasuredWidth(), htemp - restHeight, grayLinePaint);
                canvas.drawText(minStr, 0, htemp - restHeight + textHeight / 4, valuePaint);
            }
        } else {
            Paint.FontMetrics fm = valuePaint.getFontMetrics();            //在原画布上添写BMI量化数值字体大小
            float textHeight = fm.descent - fm.ascent;
            // Centres the text horizontally and vertically within the area above the bottom band.
            canvas.drawText("暂无数据", getMeasuredWidth() / 2 - valuePaint.measureText("暂无数据") / 2, (getMeasuredHeight() - mBottomHeight) / 2 + textHeight / 4, valuePaint);
            // Still runs so drawBottom has margins and a plot width. "000" gives a narrower left
            // margin than the chart case.
            initXy("000", "00");
        }
        drawBottom(canvas);
    }

    /**
     * For each non-null record, computes hh, the record's distance in time units. In day mode hh
     * is the hour and x grows from the left margin. In other modes hh counts back from now and x
     * grows from the right. For example, with mWidth 600 in week mode (distance 100), a record
     * from 2 days ago gets x = viewWidth − 200 − mRightDistance.
     */
    private void initPoint() {
        maxHeight = mHeight;
        // Captured once so every record is measured against the same instant.
        Calendar current = Calendar.getInstance();
        int currentYear = current.get(Calendar.YEAR);
        for (int i = 0; i < weightDatas.size(); i++) {
            Float[] point = new Float[2];
            if (weightDatas.get(i) == null) continue;
            Long l = weightDatas.get(i).getData_time();
            calendar.setTimeInMillis(l);
            int tempYear = calendar.get(Calendar.YEAR);
            long hh = 0;
            switch (mode) {
                case MODE_DAY:
                    hh = calendar.get(Calendar.HOUR_OF_DAY);
                    break;
                case MODE_WEEK:
                    // Within the same year the day-of-year difference is used. Otherwise the code
                    // adds 31 minus the day of the month. For example, 30 December seen on 3
                    // January gives 3 + 31 − 30 = 4.
                    if (tempYear == currentYear) {
                        hh = current.get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR);
                    } else {
                        hh = current.get(Calendar.DAY_OF_YEAR) + 31 - calendar.get(Calendar.DAY_OF_MONTH);
                    }
                    break;
                case MODE_MOUNTH:
                    if (tempYear == currentYear) {
                        hh = current.get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR);
                    } else {
                        hh = current.get(Calendar.DAY_OF_YEAR) + 31 - calendar.get(Calendar.DAY_OF_MONTH);
                    }
                    break;
                case MODE_YEAR:
                    // Month difference, adding 12 when the record is from an earlier year. For
                    // example, now March (2) and the record November (10) gives 2 − 10 + 12 = 4.
                    if (tempYear == currentYear) {
                        hh = current.get(Calendar.MONTH) - calendar.get(Calendar.MONTH);
                    } else {
                        hh = current.get(Calendar.MONTH) - calendar.get(Calendar.MONTH) + 12;
                    }
                    break;
            }
            System.out.println("和现在比的时间差---" + hh);
            if (mode != MODE_DAY) {
                point[0] = viewWidth - hh * distance - mRightDistance;
            } else {
                point[0] = hh * distance + mLeftDistance;
            }
            // The BMI's height above the minimum, in pixels.
            float currentHeight = (weightDatas.get(i).getBmi() - mMinLineHeight) * unitHeight;
            if (weightDatas.size() == 1) {
                point[1] = (float) ((restHeight) * 1.5);
            } else {
                // Measured up from htemp − restHeight, so the minimum BMI lands on the lower
                // reference line and the maximum on the upper one.
                point[1] = htemp - currentHeight - restHeight;
            }

            if (maxHeight > point[1]) {
                maxHeight = point[1];
            }
            points.add(point);
        }
    }

    /**
     * Sorts the caller's list in place by time, then scans for min and max BMI and rebuilds the
     * week, month and year labels. mode should be one of the MODE_ values. Ends by invalidating so
     * onDraw picks up the new state.
     */
    public void setWeightDatas(List<WeightData> weightDatas, int mode) {
        this.weightDatas = weightDatas;
        //对weightDatas进行时间排序 (a null list, the no-data state, is left as it is)
        if (weightDatas != null) {
            Collections.sort(this.weightDatas, new WeightComparator());
        }
        mMinLineHeight = 400;
        mMaxLineHeight = 0;
        this.mode = mode;
        if (weightDatas != null) {
            for (int i = 0; i < weightDatas.size(); i++) {
                WeightData weightData = weightDatas.get(i);
                if (weightData == null) continue;
                if (mMaxLineHeight < weightData.getBmi()) {
                    mMaxLineHeight = weightData.getBmi();
                }

                if (mMinLineHeight >= weightData.getBmi()) {
                    mMinLineHeight = weightData.getBmi();
                }
            }
        }

        // Seven days ending today, oldest first; only the first label carries the month.
        // Calendar.MONTH is zero-based, hence the +1. For example, today 10 March gives "3月4", "5"
        // … "10".
        for (int i = 0; i < weekStr.length; i++) {
            calendar.setTimeInMillis(System.currentTimeMillis() - (6 - i) * 24 * 3600 * 1000);
            if (i == 0) {
                weekStr[i] = calendar.get(Calendar.MONTH) + 1 + "月" + calendar.get(Calendar.DAY_OF_MONTH);
            } else {
                weekStr[i] = "" + calendar.get(Calendar.DAY_OF_MONTH);
            }
        }
        // A fresh Calendar is needed because the week loop moved it back six days.
        calendar = Calendar.getInstance();
        // Fills from the end: index 6 is today and each earlier index is 5 days before the next,
        // so index 0 is 30 days back and carries the month. For example, today the 31st gives 31,
        // 26, 21, 16, 11, 6, then the 1st with its month.
        for (int i = monthStr.length - 1; i >= 0; i--) {
            if (i == monthStr.length - 1) {
                monthStr[i] = "" + calendar.get(Calendar.DAY_OF_MONTH);
            } else if (i == 0) {
                calendar.add(Calendar.DAY_OF_MONTH, -5);
                monthStr[i] = calendar.get(Calendar.MONTH) + 1 + "月" + calendar.get(Calendar.DAY_OF_MONTH);
            } else {
                calendar.add(Calendar.DAY_OF_MONTH, -5);
                monthStr[i] = "" + calendar.get(Calendar.DAY_OF_MONTH);
            }
        }
        calendar = Calendar.getInstance();
        // Seven labels spaced two months apart. Index 6 is the current month, and index 0 is twelve
        // months back, as far as the year's data goes, and carries its year.
        int labelCount = 7;
        yearStr = new String[labelCount];
        // Trace: in May this gives "5" at index 6, then "3", "1", "11", "9", "7", and index 0
        // shows the year with "5月".
        for (int i = 0; i < yearStr.length; i++) {
            if (i == labelCount - 1) {
                calendar.add(Calendar.MONTH, -2);
                yearStr[labelCount - i - 1] = calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月";

            } else if (i == 0) {
                yearStr[labelCount - i - 1] = "" + (calendar.get(Calendar.MONTH) + 1);
            } else {
                calendar.add(Calendar.MONTH, -2);
                yearStr[labelCount - i - 1] = "" + (calendar.get(Calendar.MONTH) + 1);
            }
        }
        // Requests a redraw, so onDraw runs with the new data and mode.
        invalidate();
    }

    /**
     * 底部轴
     *
     * @param canvas
     */
    private void drawBottom(Canvas canvas) {
        canvas.drawLine(leftText, getMeasuredHeight() - mBottomHeight, getMeasuredWidth(), getMeasuredHeight() - mBottomHeight, grayLinePaint);
        switch (mode) {
            case MODE_DAY:
                int height = getMeasuredHeight();
                int distance = mWidth / (timeStr.length - 1);
                for (int i = 0; i < timeStr.length; i++) {
                    // Day labels are centred on their tick with half their width; the other modes
                    // shift by only a quarter of their width.
                    canvas.drawText(timeStr[i], i * distance + mLeftDistance - textPaint.measureText(timeStr[i]) / 2, mTextHeight + height - mBottomHeight, textPaint);
                }
                break;
            case MODE_WEEK:
                int weekHeight = getMeasuredHeight();
                int weekDistance = mWidth / (weekStr.length - 1);
                for (int i = 0; i < weekStr.length; i++) {
                    canvas.drawText(weekStr[i], i * weekDistance + mLeftDistance - textPaint.measureText(weekStr[i]) / 4, mTextHeight + weekHeight - mBottomHeight, textPaint);
                }
                break;
            case MODE_MOUNTH:
                int mounthHeight = getMeasuredHeight();
                int mounthDistance = mWidth / (monthStr.length - 1);
                for (int i = 0; i < monthStr.length; i++) {
                    canvas.drawText(monthStr[i], i * mounthDistance + mLeftDistance - textPaint.measureText(monthStr[i]) / 4, mTextHeight + mounthHeight - mBottomHeight, textPaint);
                }
                break;
            case MODE_YEAR:
                int yearHeight = getMeasuredHeight();
                int yearDistance = mWidth / (yearStr.length - 1);
                for (int i = 0; i < yearStr.length; i++) {
                    // The first year label carries the year, so it is centred by half its width
                    // like the day labels.
                    if (i == 0) {
                        canvas.drawText(yearStr[i], i * yearDistance + mLeftDistance - textPaint.measureText(yearStr[i]) / 2, mTextHeight + yearHeight - mBottomHeight, textPaint);
                    } else {
                        canvas.drawText(yearStr[i], i * yearDistance + mLeftDistance - textPaint.measureText(yearStr[i]) / 4, mTextHeight + yearHeight - mBottomHeight, textPaint);
                    }
                }
                break;
        }

    }

    public int getMode() {
        return mode;
    }

    /**
     * Measures the margins from the sample strings and derives the vertical bands from the
     * measured height. For example, height 900 gives mBottomHeight 300, restHeight 200, mHeight
     * 300 and htemp 600.
     */
    private void initXy(String lefttext, String righttext) {
        mLeftDistance = (int) valuePaint.measureText(lefttext, 0, lefttext.length());
        mRightDistance = (int) textPaint.measureText(righttext, 0, righttext.length());
        mWidth = getMeasuredWidth() - mLeftDistance - mRightDistance;
        viewWidth = getMeasuredWidth();
        restHeight = (getMeasuredHeight() - mBottomHeight) / 3;
        mHeight = getMeasuredHeight() - mBottomHeight * 2;
        htemp = getMeasuredHeight() - mBottomHeight;
//        此处应该根据不同 时间粒度 计算插值
        distance = mWidth * 1f / (7 - 1);
        switch (mode) {
            case MODE_DAY:
                distance = mWidth * 1f / 24;
                break;
            case MODE_WEEK:
                distance = mWidth * 1f / 6;
                break;
            case MODE_MOUNTH:
                distance = mWidth * 1f / 30;
                break;
            case MODE_YEAR:
                distance = mWidth * 1f / 12;
                break;
        }
        // Avoids dividing by zero when all BMIs are equal.
        if (mMaxLineHeight == mMinLineHeight) {
            unitHeight = 0;
        } else {
            unitHeight = (htemp - restHeight * 2) / (mMaxLineHeight - mMinLineHeight);

        }
    }

    /**
     * Orders entries by ascending getData_time, with nulls first and equal times equal, so the
     * order is consistent.
     */
    class WeightComparator implements Comparator<WeightData> {
        @Override
        public int compare(WeightData o1, WeightData o2) {
            if (o2 == null || o1 == null) return o1 == o2 ? 0 : (o1 == null ? -1 : 1);
            long x = o1.getData_time();
            long y = o2.getData_time();
            // Comparing explicitly rather than subtracting keeps a large long difference from
            // overflowing when narrowed to int.
            return (x > y) ? 1 : ((x < y) ? -1 : 0);
        }
    }
}
