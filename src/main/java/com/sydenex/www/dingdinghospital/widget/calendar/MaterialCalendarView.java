/*
 * Builds a month calendar entirely in code: a header with previous and next arrows around a title,
 * a weekday row starting on Sunday, then six rows of seven day cells. shownMonth is the state the
 * arrows shift, and showMonth redraws every cell from it. showMonth also reads minimumDate and
 * selectedDate, so each method that changes one of them calls it again. A tap on a day cell goes
 * through onClick to selectDate, which stores the day, redraws and tells the listener.
 */
package com.sydenex.www.dingdinghospital.widget.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydenex.www.dingdinghospital.widget.calendar.view.OnDateSelectedListener;

import java.util.Calendar;
import java.util.Date;

/**
 * 月历
 * A title row that turns to the previous or next month, a row of weekdays, then 6 x 7 day cells
 * starting on Sunday. Each cell is a clickable TextView tagged with its CalendarDay; cells before
 * the minimum date cannot be picked.
 */
public class MaterialCalendarView extends LinearLayout implements View.OnClickListener {

    /**
     * Sunday comes first because showMonth puts Sunday in column 0.
     */
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * Six rows fit any month: a 31-day month whose first day is a Saturday needs 6 + 31 = 37
     * cells, more than five rows hold.
     */
    private static final int ROWS = 6;

    private static final int COLOR_TEXT = 0xff333333;
    private static final int COLOR_DISABLED = 0xffcccccc;
    private static final int COLOR_SELECTED_BG = 0xff4fc1e9;

    private TextView tvTitle;
    private TextView[] dayViews = new TextView[ROWS * 7];

    // first day of the month on show
    private Calendar shownMonth;
    private CalendarDay minimumDate;
    private CalendarDay selectedDate;
    private OnDateSelectedListener listener;

    public MaterialCalendarView(Context context) {
        super(context);
        init(context);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // 40 dp converted to pixels; for example, density 2 gives 80 px per row.
        int cellHeight = (int) (40 * context.getResources().getDisplayMetrics().density);

        // 标题：‹ 2016年6月 ›
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        TextView tvPrev = createCell(context, "‹");
        tvPrev.setContentDescription("上个月");
        tvPrev.setTextSize(20);
        tvPrev.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calendar.add carries into the year, so January minus one month is December of
                // the year before. The day stays 1, so the result is always a valid date.
                shownMonth.add(Calendar.MONTH, -1);
                showMonth();
            }
        });
        tvTitle = createCell(context, "");
        TextView tvNext = createCell(context, "›");
        tvNext.setContentDescription("下个月");
        tvNext.setTextSize(20);
        tvNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shownMonth.add(Calendar.MONTH, 1);
                showMonth();
            }
        });
        // Weights 1:5:1 split the header width between the arrows and the title.
        header.addView(tvPrev, new LayoutParams(0, cellHeight, 1));
        header.addView(tvTitle, new LayoutParams(0, cellHeight, 5));
        header.addView(tvNext, new LayoutParams(0, cellHeight, 1));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // 星期
        LinearLayout weekRow = new LinearLayout(context);
        weekRow.setOrientation(HORIZONTAL);
        for (String weekDay : WEEK_DAYS) {
            TextView tv = createCell(context, weekDay);
            tv.setTextColor(Color.GRAY);
            weekRow.addView(tv, new LayoutParams(0, cellHeight, 1));
        }
        addView(weekRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // 日期格子
        for (int row = 0; row < ROWS; row++) {
            LinearLayout rowLayout = new LinearLayout(context);
            rowLayout.setOrientation(HORIZONTAL);
            for (int col = 0; col < 7; col++) {
                TextView tv = createCell(context, "");
                // All day cells share this one listener; onClick finds the day from the cell's
                // tag.
                tv.setOnClickListener(this);
                dayViews[row * 7 + col] = tv;
                rowLayout.addView(tv, new LayoutParams(0, cellHeight, 1));
            }
            addView(rowLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        // Starts on the current month. Setting the day to 1 makes DAY_OF_WEEK in showMonth the
        // weekday of the month's first day.
        shownMonth = Calendar.getInstance();
        shownMonth.set(Calendar.DAY_OF_MONTH, 1);
        showMonth();
    }

    private TextView createCell(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(14);
        tv.setTextColor(COLOR_TEXT);
        tv.setText(text);
        return tv;
    }

    /**
     * Fills the day cells for shownMonth.
     */
    private void showMonth() {
        int year = shownMonth.get(Calendar.YEAR);
        int month = shownMonth.get(Calendar.MONTH);
        // Calendar months start at 0, so 1 is added for the title.
        tvTitle.setText(year + "年" + (month + 1) + "月");
        // Sunday is 1, so a month starting on Sunday has no empty cell before day 1
        int offset = shownMonth.get(Calendar.DAY_OF_WEEK) - 1;
        // For example, June 2016 starts on a Wednesday (DAY_OF_WEEK 4), so the offset is 3. Cell 3
        // shows 1 and cell 32 shows 30. Cells 0-2 and 33-41 stay blank.
        int days = shownMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < dayViews.length; i++) {
            TextView tv = dayViews[i];
            int d = i - offset + 1;
            if (d < 1 || d > days) {
                tv.setText("");
                // A null tag fails the instanceof check in onClick, so a blank cell does nothing
                // when tapped.
                tv.setTag(null);
                tv.setClickable(false);
                tv.setEnabled(false);
                tv.setBackgroundColor(Color.TRANSPARENT);
                continue;
            }
            CalendarDay day = new CalendarDay(year, month, d);
            // The minimum day itself stays enabled because isBefore is strict.
            boolean enabled = minimumDate == null || !day.isBefore(minimumDate);
            tv.setText(String.valueOf(d));
            tv.setTag(day);
            tv.setClickable(true);
            // A disabled cell keeps its tag, and selectDate checks the minimum again for any call
            // that reaches it.
            tv.setEnabled(enabled);
            // equals(null) is false, so no cell is highlighted until a day is chosen. The selected
            // style takes precedence over the disabled colour.
            if (day.equals(selectedDate)) {
                tv.setTextColor(Color.WHITE);
                tv.setBackgroundColor(COLOR_SELECTED_BG);
            } else {
                // Cells are reused for every month, so the colour must be set here; otherwise a
                // cell that was last white for the selection would keep that colour.
                tv.setTextColor(enabled ? COLOR_TEXT : COLOR_DISABLED);
                tv.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof CalendarDay) {
            selectDate((CalendarDay) v.getTag());
        }
    }

    /**
     * What a tap on a day cell runs: a day before the minimum date is refused, any other day
     * becomes the selected day and is handed to the listener.
     */
    void selectDate(CalendarDay day) {
        if (minimumDate != null && day.isBefore(minimumDate)) {
            return;
        }
        selectedDate = day;
        // Redraws so the highlight moves to the new day.
        showMonth();
        if (listener != null) {
            // The third argument is always true here.
            listener.onDateSelected(this, day, true);
        }
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Days before the day that contains date cannot be picked; that day itself can.
     */
    public void setMinimumDate(Date date) {
        // The CalendarDay drops the time of day, so the whole minimum day stays selectable.
        // showMonth then greys out the earlier days.
        minimumDate = new CalendarDay(date);
        showMonth();
    }
}
