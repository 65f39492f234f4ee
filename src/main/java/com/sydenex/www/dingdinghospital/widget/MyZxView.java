/*
 * Draws a weight line chart. setWeightDatas sorts the records by time, finds the lowest and
 * highest weight, builds the time labels for the chosen mode and calls invalidate. onDraw then
 * sizes the plot from the measured height and width through initXy, turns each record into an (x,
 * y) point in initPoint, and paints a gradient fill under the line, the line, the point markers
 * and the grid lines for the lowest and highest weight. drawBottom ends every frame with the base
 * line and the mode's time labels, while a no-data message replaces the chart when the list is
 * null or empty.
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
import android.util.Log;
import android.view.View;

import com.sydenex.www.dingdinghospital.dao.WeightData;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 体重折线图
 */
public class MyZxView extends View {
	/**
	 * The mode picks both how a record's time maps to x in initPoint and which label row
	 * drawBottom draws; any other value puts every point at zero steps and draws no labels.
	 */
	public static final int MODE_DAY = 0;// 画日的折线
	public static final int MODE_WEEK = 1;// 画周的折线
	public static final int MODE_MOUNTH = 2;// 画月的折线
	public static final int MODE_YEAR = 3;// 画年的折线
	private int mode = MODE_DAY;

	/**
	 * Pixels per time step on the x axis, set in initXy from the mode.
	 */
	private float distance;
	/**
	 * Y of the base line: the measured height minus the bottom label band.
	 */
	private float htemp;
	private List<WeightData> weightDatas;
	/**
	 * Screen coordinates {x, y} of each non-null record, cleared and rebuilt on every draw.
	 */
	private List<Float[]> points = new ArrayList<Float[]>();
	/**
	 * Pixels per weight unit; zero when all weights are equal.
	 */
	private float unitHeight;
	/**
	 * Height of the bottom band for the time labels, one third of the measured height, set at the
	 * start of onDraw.
	 */
	private int mBottomHeight;
	private float mHeight = 200;
	private Paint grayLinePaint, pathPaint, whitePaint, zxLinePaint;

	/**
	 * A third of the height above the base line; points keep one restHeight clear at the top and
	 * bottom, so weights fill the middle third.
	 */
	private float restHeight;
	private Paint valuePaint, textPaint;
	// 下面刻度文字高度
	private int mTextHeight = 40;
	/**
	 * Highest and lowest weight from setWeightDatas, used as the chart's value range.
	 */
	private float mMaxLineHeight;
	/**
	 * Width of the top weight label; grid lines and the base line start here so they don't cross
	 * the labels.
	 */
	private float leftText;
	/**
	 * Left and right margins: the widths of short digit strings measured in initXy.
	 */
	private int mLeftDistance;
	private int mRightDistance;
	private Calendar calendar;
	/**
	 * Five day labels, six hours apart, spread over mWidth in four equal gaps.
	 */
	private String[] timeStr = { "凌晨0点", "6", "中午12点", "18", "24" };
	private String[] monthStr = new String[7];
	private String[] weekStr = new String[7];
	private int mWidth = 200;
	/**
	 * Smallest y of any point, the top of the highest point, where the fill gradient starts.
	 */
	private float maxHeight;
	private int viewWidth;
	private float mMinLineHeight;
	private String[] yearStr;
	private long currentTime;

	public MyZxView(Context context) {
		super(context);
		init();
	}

	private void init() {
		calendar = Calendar.getInstance();
		valuePaint = new Paint();
		Typeface tf = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
		valuePaint.setTypeface(tf);
		valuePaint.setTextSize(40);
		valuePaint.setColor(0xff989696);
		textPaint = new Paint();
		textPaint.setTypeface(tf);
		textPaint.setTextSize(30);
		textPaint.setColor(0xff989696);
		grayLinePaint = new Paint();
		grayLinePaint.setStrokeWidth(2);
		grayLinePaint.setColor(0xffdedede);
		grayLinePaint.setStyle(Paint.Style.FILL);

		zxLinePaint = new Paint();
		zxLinePaint.setColor(0xffFE8F7D);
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

	public MyZxView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MyZxView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public int getMode() {
		return mode;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// Must run before initXy, which derives the plot height, base line and restHeight from it.
		mBottomHeight = this.getMeasuredHeight() / 3;

		if (weightDatas != null && weightDatas.size() > 0) {
			initXy("0000", "00");
			points.clear();

			canvas.drawColor(Color.WHITE);

			initPoint();// 绘制区域

			// The gradient runs from the topmost point down to the base line (mHeight +
			// mBottomHeight equals the measured height minus mBottomHeight) and fades from the
			// line colour to white.
			Shader shader = new LinearGradient(0, maxHeight, 0, mHeight
					+ mBottomHeight, 0xffFE8F7D, Color.WHITE,
					Shader.TileMode.MIRROR);
			pathPaint.setShader(shader);
			// Each neighbouring pair of points fills a quadrilateral down to the base line, so
			// together the fills form the area under the line.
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

			// 绘制折线
			for (int i = 0; i < points.size() - 1; i++) {
				Float[] lPoint = points.get(i);
				Float[] rPoint = points.get(i + 1);
				canvas.drawLine(lPoint[0], lPoint[1], rPoint[0], rPoint[1],
						zxLinePaint);
			}

			// White discs go first and are then outlined with the line paint, so each point shows
			// as a hollow ring over the line.
			for (int i = 0; i < points.size(); i++) {
				Float[] point = points.get(i);
				canvas.drawCircle(point[0], point[1], 8, whitePaint);
			}
			for (int i = 0; i < points.size(); i++) {
				Float[] point = points.get(i);
				canvas.drawCircle(point[0], point[1], 8, zxLinePaint);
			}

			// With several records the labels are the raw float values, such as 60.0 and 64.0.
			String minStr = "" + mMinLineHeight;
			String maxStr = "" + mMaxLineHeight;
			Paint.FontMetrics fm = valuePaint.getFontMetrics();
			float textHeight = fm.descent - fm.ascent;
			leftText = valuePaint.measureText(maxStr, 0, maxStr.length());
			// With a single record unitHeight is zero, so the grid uses fixed rows at restHeight
			// and 2 * restHeight, labelled ten above and ten below the weight; a weight of 65
			// gives 75.0 and 55.0, and the point sits halfway at 1.5 * restHeight.
			if (weightDatas.size() == 1) {
				DecimalFormat df = new DecimalFormat("0.0");
				minStr = df.format(mMinLineHeight - 10);
				maxStr = df.format(mMaxLineHeight + 10);
				if (mMinLineHeight == 0) {
					minStr = "";
				}
				leftText = valuePaint.measureText(maxStr, 0, maxStr.length());
				float addHeight = restHeight;
				float jianHeight = restHeight * 2;
				canvas.drawLine(leftText, addHeight, getMeasuredWidth(),
						addHeight, grayLinePaint);
				canvas.drawText(maxStr, 0, addHeight + textHeight / 4,
						valuePaint);

				canvas.drawLine(leftText, jianHeight, getMeasuredWidth(),
						jianHeight, grayLinePaint);
				canvas.drawText(minStr, 0, jianHeight + textHeight / 4,
						valuePaint);
			} else if (weightDatas.size() > 1) {

				// The top grid line is where the highest weight plots: with htemp 600 and
				// restHeight 200 it lies at 600 - (max - min) * unitHeight - 200 = 200, and the
				// bottom line lies at 400.
				canvas.drawLine(
						leftText,
						(htemp - (mMaxLineHeight - mMinLineHeight)
								* unitHeight - restHeight), getMeasuredWidth(),
						(htemp - (mMaxLineHeight - mMinLineHeight) * unitHeight - restHeight),
						grayLinePaint);
				canvas.drawText(
						maxStr,
						0,
						(htemp - (mMaxLineHeight - mMinLineHeight)
								* unitHeight - restHeight)
								+ textHeight / 4, valuePaint);

				canvas.drawLine(leftText, (htemp - restHeight),
						getMeasuredWidth(), (htemp - restHeight), grayLinePaint);
				canvas.drawText(minStr, 0, (htemp - restHeight) + textHeight
						/ 4, valuePaint);
			}
		} else {
			// No data: the message is centred horizontally and vertically above the bottom band,
			// and margins are still set so drawBottom can place its labels.
			String text = "暂无数据";
			Paint.FontMetrics fm = valuePaint.getFontMetrics();
			float textHeight = fm.descent - fm.ascent;
			canvas.drawText(text, getMeasuredWidth() / 2
					- valuePaint.measureText(text) / 2,
					(this.getMeasuredHeight() - mBottomHeight) / 2
					+ textHeight / 4, valuePaint);
			initXy("000", "00");
		}
		// Runs in both branches, so the base line and time labels show even without data.
		drawBottom(canvas);

	}

	/**
	 * 初始化各个点
	 */
	private void initPoint() {
		// Starts at the plot height, and any point drawn higher lowers it; the final value feeds
		// the gradient.
		maxHeight = mHeight;
		// The current time, which each record's time is compared with to get its offset in steps.
		Calendar cc = Calendar.getInstance();
		int currentYear = cc.get(Calendar.YEAR);
		for (int i = 0; i < weightDatas.size(); i++) {
			// Null entries get no point.
			if (weightDatas.get(i) != null) {
				Float[] point = new Float[2];
				Long l = weightDatas.get(i).getData_time();
				calendar.setTimeInMillis(l);
				int tempYear=calendar.get(Calendar.YEAR);
				long hh = 0;
				switch (mode) {
				// Day mode places a record by its hour of the day, counted from the left.
				case MODE_DAY:// 日
					hh = calendar.get(Calendar.HOUR_OF_DAY);// 小时
					break;
				case MODE_WEEK:// 周
					if(tempYear==currentYear){
						// Days before today; a record three days old gives 3.
						hh = (cc.get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR));// 天
					}else{
						hh = (cc.get(Calendar.DAY_OF_YEAR)+31 - calendar.get(Calendar.DAY_OF_MONTH));// 天
					}
					break;
				case MODE_MOUNTH:// 月
					if(tempYear==currentYear){
						hh = (cc.get(Calendar.DAY_OF_YEAR) - calendar
								.get(Calendar.DAY_OF_YEAR));// 天
					}else{
						hh = (cc.get(Calendar.DAY_OF_YEAR)+31 - calendar.get(Calendar.DAY_OF_MONTH));// 天
					}
					
					break;
				case MODE_YEAR:// 年
					if(tempYear==currentYear){
						// Months before the current month.
						hh = cc.get(Calendar.MONTH)
								- calendar.get(Calendar.MONTH);// 月
					}else{
						hh = cc.get(Calendar.MONTH)
								- calendar.get(Calendar.MONTH)+12;// 月
					}
					
					break;
				default:
					break;
				}
				System.out.println("和现在比的时间差---" + hh);
				// Other modes count back from the right, so now sits at viewWidth -
				// mRightDistance; a week-mode record 6 days old lands at viewWidth - mWidth -
				// mRightDistance, which is mLeftDistance, the left end.
				if (mode != MODE_DAY) {
					point[0] = viewWidth - hh * distance - mRightDistance;
				} else {
					// Hour 12 gives mLeftDistance + mWidth / 2, under the noon label.
					point[0] = hh * distance + mLeftDistance;
				}

				// Example: min 60, max 64, htemp 600 and restHeight 200 give unitHeight 50, so a
				// weight of 62 rises 100 px and plots at y = 600 - 100 - 200 = 300.
				float currentHeight = (float) ((weightDatas.get(i).getWeight() - mMinLineHeight)
						* unitHeight * 1.0);
				if (weightDatas.size() == 1) {
					point[1] = (float) (restHeight * 1.5);
				} else {
					point[1] = htemp - currentHeight - restHeight;
				}

				if (maxHeight > point[1]) {
					maxHeight = point[1];
				}
				points.add(point);
			}
		}

	}

	/**
	 * 设置体重数据集合
	 * 
	 * @param weightDatas
	 *            体重数据
	 * @param mode
	 *            显示模式
	 */
	public void setWeightDatas(List<WeightData> weightDatas, int mode) {

		this.weightDatas = weightDatas;
		// Points are joined in list order, so records are sorted by time, oldest first, with null
		// entries ahead of them. A null list, the no-data state, is left as it is.
		if (weightDatas != null) {
			// Sorts the caller's list in place, because this.weightDatas is the same list object.
			Collections.sort(this.weightDatas, new WeightComparator());
			Log.e("this.weightDatas ", "" + this.weightDatas.size());
		}
		// Start values: any recorded weight at or below 400 lowers the minimum and any above 0
		// raises the maximum; if every entry is null they stay at 400 and 0.
		mMinLineHeight = 400;
		mMaxLineHeight = 0;

		this.mode = mode;
		if (weightDatas != null) {
			for (int i = 0; i < weightDatas.size(); i++) {
				WeightData weightData = weightDatas.get(i);
				if (weightData != null) {
					if (mMaxLineHeight < weightData.getWeight()) {
						mMaxLineHeight = weightData.getWeight();
					}
					if (mMinLineHeight >= weightData.getWeight()) {
						mMinLineHeight = weightData.getWeight();
					}
				}
			}
		}

		// Week labels for the seven days ending today, oldest first; index 0 also carries the
		// month.
		for (int i = 0; i < weekStr.length; i++) {
			calendar.setTimeInMillis(System.currentTimeMillis()-(1000*60*60*24*(6-i)));
			if(i==0){
				weekStr[i] = calendar.get(Calendar.MONTH)+1+"月"+calendar.get(Calendar.DAY_OF_MONTH);
			}else{
				weekStr[i] = ""+calendar.get(Calendar.DAY_OF_MONTH);
			}
			
		}

		// A fresh calendar is needed because the week loop left it on a past day, and the month
		// loop counts back from now.
		calendar = Calendar.getInstance();
		// Month labels run from today at index 6 back in five-day steps to thirty days ago at
		// index 0, which also carries the month.
		for (int i = monthStr.length - 1; i >= 0; i--) {
			if (i == monthStr.length - 1) {
				monthStr[i] = "" + calendar.get(Calendar.DAY_OF_MONTH);
			} else {
				if(i==0){
					calendar.add(Calendar.DAY_OF_MONTH, -5);
					monthStr[i] = calendar.get(Calendar.MONTH)+1+"月"+calendar.get(Calendar.DAY_OF_MONTH);
				}else{
					calendar.add(Calendar.DAY_OF_MONTH, -5);
					monthStr[i] = "" + calendar.get(Calendar.DAY_OF_MONTH);
				}
				
			}

		}
		// Reset again so the year labels count back from the current month.
		calendar = Calendar.getInstance();

		int labelCount = 7;
		yearStr = new String[labelCount];

		// Seven labels two months apart, filled from the last index back: index 6 is the current
		// month and index 0 is twelve months back, with the year, as far back as the year's data.
		for (int i = 0; i < yearStr.length; i++) {
			if(i == yearStr.length - 1){
				calendar.add(Calendar.MONTH, -2);
				yearStr[labelCount - i - 1] = ""+calendar.get(Calendar.YEAR)+"年"+(calendar.get(Calendar.MONTH) + 1)+"月";
			}else{
				if(i==0){
					yearStr[labelCount - i - 1] = ""+(calendar.get(Calendar.MONTH) + 1);
				}else{
					calendar.add(Calendar.MONTH, -2);
					yearStr[labelCount - i - 1] = ""+(calendar.get(Calendar.MONTH) + 1);
				}
			}

		}
		// Schedules onDraw, which does all layout with the new data and mode.
		invalidate();
	}

	/**
	 * 绘制下面的文字
	 * 
	 * @param canvas
	 */
	private void drawBottom(Canvas canvas) {
		// Base line along the top of the bottom band, starting at leftText.
		canvas.drawLine(leftText, this.getMeasuredHeight() - mBottomHeight,
				this.getMeasuredWidth(), this.getMeasuredHeight()
						- mBottomHeight, grayLinePaint);
		switch (mode) {
		case MODE_DAY:// 日
			int height = this.getMeasuredHeight();
			// A local int label spacing, separate from the distance field; integer division drops
			// any remainder.
			int distance = mWidth / (timeStr.length - 1);
			for (int i = 0; i < timeStr.length; i++) {
				// Day labels are centred on their tick, with the text mTextHeight below the base
				// line.
				canvas.drawText(timeStr[i], distance * i + mLeftDistance
						- textPaint.measureText(timeStr[i]) / 2, mTextHeight
						+ height - mBottomHeight, textPaint);
			}
			break;
		case MODE_WEEK:// 周
			int weekHeight = this.getMeasuredHeight();
			int weekDistance = mWidth / (weekStr.length - 1);
			for (int i = 0; i < weekStr.length; i++) {
				// Week and month labels shift left by only a quarter of their width.
				canvas.drawText(weekStr[i], weekDistance * i + mLeftDistance
						- textPaint.measureText(weekStr[i]) / 4, mTextHeight
						+ weekHeight - mBottomHeight, textPaint);
			}
			break;
		case MODE_MOUNTH:

			int mounthHeight = this.getMeasuredHeight();
			int mounthDistance = mWidth / (monthStr.length - 1);
			for (int i = 0; i < monthStr.length; i++) {
				canvas.drawText(monthStr[i], mounthDistance * i + mLeftDistance
						- textPaint.measureText(monthStr[i]) / 4, mTextHeight
						+ mounthHeight - mBottomHeight, textPaint);
			}

			break;
		case MODE_YEAR:

			int yearHeight = this.getMeasuredHeight();
			int yearDistance = mWidth / (yearStr.length - 1);
			for (int i = 0; i < yearStr.length; i++) {
				// The first year label, which carries the year, is centred like the day labels;
				// the others shift by a quarter.
				if (i == 0) {
					canvas.drawText(yearStr[i], yearDistance * i + mLeftDistance
							- textPaint.measureText(yearStr[i]) / 2, mTextHeight
							+ yearHeight - mBottomHeight, textPaint);
				} else {
					canvas.drawText(yearStr[i], yearDistance * i + mLeftDistance
							- textPaint.measureText(yearStr[i]) / 4, mTextHeight
							+ yearHeight - mBottomHeight, textPaint);
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 初始化坐标点
	 * 
	 * @param leftStr
	 * @param rightStr
	 */
	private void initXy(String leftStr, String rightStr) {
		// The margins are the widths of the given strings, so wider strings leave more room for
		// the weight labels and the right-edge point.
		mLeftDistance = (int) valuePaint.measureText(leftStr, 0,
				leftStr.length());
		mRightDistance = (int) textPaint.measureText(rightStr, 0,
				rightStr.length());
		mWidth = this.getMeasuredWidth() - mLeftDistance - mRightDistance;
		viewWidth = this.getMeasuredWidth();
		// Example: a measured height of 900 with mBottomHeight 300 gives restHeight 200, mHeight
		// 300 and htemp 600.
		restHeight = ((this.getMeasuredHeight() - mBottomHeight) / 3);
		mHeight = this.getMeasuredHeight() - mBottomHeight * 2;

		htemp = this.getMeasuredHeight() - mBottomHeight;
		// distance is pixels per step, so the points meet the labels: 24 hours for day, 6 days for
		// week, 30 days for month, 12 months for year.
		distance = (float) (mWidth * 1.0 / 6);
		switch (mode) {
		case MODE_DAY:
			distance =(float)( mWidth * 1.0 / 24);
			break;
		case MODE_WEEK:
			distance =(float)( mWidth * 1.0 / 6);
			break;
		case MODE_MOUNTH:
			distance = (float)(mWidth * 1.0 /30);
			break;
		case MODE_YEAR:
			distance = (float)(mWidth * 1.0 / 12);
			break;
		default:
			break;
		}
		unitHeight = 0;
		// Equal weights, including the single-record case, would divide by zero here, so points
		// get no height offset.
		if (mMaxLineHeight == mMinLineHeight) {
			unitHeight = 0;
		} else {
			// The plot height minus the two restHeight margins is spread over the weight range.
			unitHeight = (float) ((htemp - 2 * restHeight) * 1.0 / (mMaxLineHeight - mMinLineHeight));
		}

	}

	/**
	 * Orders records by getData_time, oldest first.
	 */
	class WeightComparator implements Comparator<WeightData> {

		public int compare(WeightData f, WeightData s) {
			int i = 0;
			if (s != null && f != null) {
				long x = f.getData_time();
				long y = s.getData_time();

				// Compares rather than subtracts, so a large gap between two long times cannot
				// overflow.
				i = (x > y) ? 1 : ((x < y) ? -1 : 0);
			} else {
				// Nulls sort first, so the order stays consistent.
				i = f == s ? 0 : (f == null ? -1 : 1);
			}
			return i;

		}
	}
}
