/*
 * Tests for the booking flows. Each starts at the booking tiles, passes through a city and centre
 * screen to the day-and-doctor screen, then a booking screen, and ends at the queue screen, whose
 * text gives the number of people ahead. pickDay taps a day on next month's calendar page, and the
 * row helpers scroll a position into view before reading or tapping it. tap sends real touch
 * events where a disabled view must ignore the press, while click calls performClick. Tests that
 * book sign in their own phone, so the queue counts they assert come only from bookings made
 * earlier in the same test.
 */
package com.sydenex.www.dingdinghospital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.sydenex.www.dingdinghospital.activity.GHCGActivity;
import com.sydenex.www.dingdinghospital.activity.JKGLActivity;
import com.sydenex.www.dingdinghospital.activity.JKGLXuanZeActivity;
import com.sydenex.www.dingdinghospital.activity.MZActivity;
import com.sydenex.www.dingdinghospital.activity.MZGuaHaoChengGongActivity;
import com.sydenex.www.dingdinghospital.activity.MZWoYaoGuaHaoActivity;
import com.sydenex.www.dingdinghospital.activity.MZXuanZeActivity;
import com.sydenex.www.dingdinghospital.activity.TJSelectActivity;
import com.sydenex.www.dingdinghospital.activity.TJYYActivity;
import com.sydenex.www.dingdinghospital.activity.TJYYGuaHaoChengGongActivity;
import com.sydenex.www.dingdinghospital.activity.TJYYXuanZeActivity;
import com.sydenex.www.dingdinghospital.activity.WoYaoGuaHaoActivity;
import com.sydenex.www.dingdinghospital.activity.YuYueGuaHaoActivity;
import com.sydenex.www.dingdinghospital.adapter.DoctorBean;
import com.sydenex.www.dingdinghospital.adapter.MZChooseDoctorAdapter;
import com.sydenex.www.dingdinghospital.common.Constant;
import com.sydenex.www.dingdinghospital.widget.calendar.CalendarDay;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

/** Booking a doctor: outpatient, health management and check-up, from the tiles to the queue. */
public class BookingTest extends AppTest {

    @Test
    public void outpatientBookingShowsTheQueue() {
        signIn("13733300001");
        MZXuanZeActivity choose = doctorScreen(R.id.fl_men_zhen, MZActivity.class, MZXuanZeActivity.class);
        // Day 11 of next month; the expected label adds 1 because Calendar months count from 0.
        Calendar day = pickDay(choose, 11);
        assertEquals(day.get(Calendar.YEAR) + "年" + (day.get(Calendar.MONTH) + 1) + "月11日", text(choose, R.id.tv_time));
        // That day's first page holds 10 doctors.
        waitForRows(choose, 10);

        tapDoctor(choose, "郑伟");
        WoYaoGuaHaoActivity booking = follow(WoYaoGuaHaoActivity.class);
        assertEquals("郑伟", text(booking, R.id.tv_name));
        // %tY/%<tm/%<td formats the same Calendar as a zero-padded year/month/day.
        assertEquals(String.format("%tY/%<tm/%<td", day), text(booking, R.id.tv_time));
        CheckBox pm = (CheckBox) booking.findViewById(R.id.cb_pm);
        // This doctor's afternoon is full on that day, so its box is disabled and shows that
        // label.
        assertEquals("下午已满", pm.getText().toString());
        assertFalse(pm.isEnabled());
        // With no half-day chosen, booking is refused with a toast and no screen opens.
        click(booking, R.id.btn_gua_hao);
        assertEquals("请选择您要挂号的时间", ShadowToast.getTextOfLatestToast());
        // tap rather than click, so the box is checked through its own touch handling.
        tap(booking.findViewById(R.id.cb_am));
        click(booking, R.id.btn_gua_hao);
        GHCGActivity done = follow(GHCGActivity.class);
        assertTrue(text(done, R.id.tv_desc).startsWith("您预约了郑伟医生，在您之前有0个用户。每个用户就诊时间约10分钟"));
        // Kept so the first queue screen can be rebuilt after the second booking.
        Intent first = done.getIntent();

        // The same doctor, day and half-day once more: one more person is before you.
        tapDoctor(choose, "郑伟");
        booking = follow(WoYaoGuaHaoActivity.class);
        tap(booking.findViewById(R.id.cb_am));
        click(booking, R.id.btn_gua_hao);
        done = follow(GHCGActivity.class);
        assertTrue(text(done, R.id.tv_desc).startsWith("您预约了郑伟医生，在您之前有1个用户。"));
        // The first queue screen, built again from its Intent as after the process was killed, shows its own booking.
        assertTrue(text(start(GHCGActivity.class, first), R.id.tv_desc).startsWith("您预约了郑伟医生，在您之前有0个用户。"));
    }

    @Test
    public void healthManagementBookingShowsTheQueue() throws Exception {
        signIn("13733300002");
        JKGLXuanZeActivity choose = doctorScreen(R.id.fl_jian_kang, JKGLActivity.class, JKGLXuanZeActivity.class);
        pickDay(choose, 12);
        waitForRows(choose, 4);
        waitForToast("加载到最后");
        // All 4 doctors fit on one page; a refresh must leave 4 rows rather than add a second
        // copy.
        refresh(choose);
        assertEquals(4, doctorList(choose).getAdapter().getItemCount());

        tapDoctor(choose, "王健");
        WoYaoGuaHaoActivity booking = follow(WoYaoGuaHaoActivity.class);
        assertEquals("王健", text(booking, R.id.tv_name));
        assertFalse(booking.findViewById(R.id.cb_pm).isEnabled());
        tap(booking.findViewById(R.id.cb_am));
        click(booking, R.id.btn_gua_hao);
        GHCGActivity done = follow(GHCGActivity.class);
        // The queue text gives 30 minutes per person here, against 10 for outpatient and check-up
        // bookings.
        assertTrue(text(done, R.id.tv_desc).startsWith("您预约了王健医生，在您之前有0个用户。每个用户就诊时间约30分钟"));
    }

    @Test
    public void checkUpBookingWithItemsShowsTheQueue() throws Exception {
        // The uid is kept to read back the items the backend recorded for this user.
        String uid = signIn("13733300003").getUid();
        TJYYXuanZeActivity choose = doctorScreen(R.id.fl_ti_jian, TJYYActivity.class, TJYYXuanZeActivity.class);
        pickDay(choose, 13);
        waitForRows(choose, 3);
        waitForToast("加载到最后");
        refresh(choose);
        assertEquals(3, doctorList(choose).getAdapter().getItemCount());

        tapDoctor(choose, "周红");
        TJSelectActivity items = follow(TJSelectActivity.class);
        // Each pair is a clickable row and its mark image; each row starts unselected, and one
        // click selects it.
        int[][] rows = {{R.id.rl_height, R.id.iv_h_sel}, {R.id.rl_weight, R.id.iv_w_sel}, {R.id.rl_bone, R.id.iv_b_sel}};
        for (int[] row : rows) {
            assertEquals(R.drawable.img_un_select, mark(items, row[1]));
            click(items, row[0]);
            assertEquals(R.drawable.img_select, mark(items, row[1]));
        }
        // A second click on weight clears only that mark; height stays selected.
        click(items, R.id.rl_weight);
        assertEquals(R.drawable.img_un_select, mark(items, R.id.iv_w_sel));
        assertEquals(R.drawable.img_select, mark(items, R.id.iv_h_sel));

        // A reply that is not the booking is reported, and no queue screen opens.
        answerNext("/api/service/gotoOrder", "<html>502 Bad Gateway</html>");
        // The first attempt gets the 502 page, shows the failure toast and starts nothing; the
        // second reaches the backend.
        click(items, R.id.btn_gua_hao);
        waitForToast("挂号失败");
        assertNull(nextStarted());
        click(items, R.id.btn_gua_hao);
        GHCGActivity done = follow(GHCGActivity.class);
        assertTrue(text(done, R.id.tv_desc).startsWith("您预约了周红医生，在您之前有0个用户。每个用户就诊时间约10分钟"));
        // Only height and bone density were left selected, and the backend received them as one
        // comma-joined string in that order.
        assertEquals(Collections.singletonList("身高,骨密度"), backend.bookedItems(uid));
    }

    @Test
    public void leftoverBookingScreensOpenAndClose() {
        // No signIn here; only the adapter and the screens it opens are checked.
        MZXuanZeActivity host = start(MZXuanZeActivity.class);
        // A doctor built from JSON with an empty avatar and reservation_num 3, which the row shows
        // as its state text.
        DoctorBean.DataEntity doctor = new Gson().fromJson("{\"doctor_name\":\"陈涛\",\"avatar\":\"\",\"reservation_num\":\"3\"}",
                DoctorBean.DataEntity.class);
        MZChooseDoctorAdapter adapter = new MZChooseDoctorAdapter(host, Collections.singletonList(doctor));
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        // The holder is created and bound by hand, outside any layout, so its click needs no
        // scrolling.
        MZChooseDoctorAdapter.ViewHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, 0);
        assertEquals("陈涛", ((TextView) row.itemView.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("当天预约3人", ((TextView) row.itemView.findViewById(R.id.tv_state)).getText().toString());
        row.itemView.performClick();

        MZWoYaoGuaHaoActivity booking = follow(MZWoYaoGuaHaoActivity.class);
        click(booking, R.id.btn_gua_hao);
        // This booking screen's button shows a toast and opens the success screen.
        assertEquals("我要挂号", ShadowToast.getTextOfLatestToast());
        MZGuaHaoChengGongActivity done = follow(MZGuaHaoChengGongActivity.class);
        assertEquals("预约挂号", text(done, R.id.tv_title));
        // The back icon finishes each of these screens.
        click(done, R.id.iv_back);
        assertTrue(done.isFinishing());
        click(booking, R.id.iv_back);
        assertTrue(booking.isFinishing());

        TJYYGuaHaoChengGongActivity checkUpDone = start(TJYYGuaHaoChengGongActivity.class);
        assertEquals("预约挂号", text(checkUpDone, R.id.tv_title));
        click(checkUpDone, R.id.iv_back);
        assertTrue(checkUpDone.isFinishing());
    }

    @Test
    public void centreListShowsOnlyForAnyCityAndHenan() {
        // The same checks run on all three city screens.
        for (Class<? extends Activity> type : Arrays.<Class<? extends Activity>>asList(MZActivity.class, JKGLActivity.class, TJYYActivity.class)) {
            Activity screen = start(type);
            // A selected city label is white; the one selected before it is not.
            int white = screen.getResources().getColor(R.color.white);
            View centres = screen.findViewById(R.id.rvl_center);
            assertEquals(View.VISIBLE, centres.getVisibility());
            assertEquals(white, cityLabel(screen, "不限").getCurrentTextColor());
            // Each step taps a city and states whether the centre list should show; hidden means
            // INVISIBLE, not GONE.
            String[][] steps = {{"上海", "hidden"}, {"河南", "shown"}, {"西藏", "hidden"}, {"不限", "shown"}};
            String previous = "不限";
            for (String[] step : steps) {
                tapCity(screen, step[0]);
                // The message names the screen and the city, so a failure shows which case broke.
                assertEquals(type.getSimpleName() + " " + step[0], step[1].equals("shown") ? View.VISIBLE : View.INVISIBLE, centres.getVisibility());
                assertEquals(white, cityLabel(screen, step[0]).getCurrentTextColor());
                assertNotEquals(white, cityLabel(screen, previous).getCurrentTextColor());
                previous = step[0];
            }
        }
    }

    @Test
    public void doctorPagingStopsAfterTheLastPage() throws Exception {
        signIn("13733300004");
        MZXuanZeActivity choose = doctorScreen(R.id.fl_men_zhen, MZActivity.class, MZXuanZeActivity.class);
        // Before a day is chosen the list is empty and the screen asks for a date.
        waitForToast("请选择日期");
        assertEquals(0, doctorList(choose).getAdapter().getItemCount());

        pickDay(choose, 15);
        waitForRows(choose, 10);
        // A full page is not taken for the last one.
        assertEquals("请选择日期", ShadowToast.getTextOfLatestToast());
        assertEquals("郑伟", rowTitle(choose, 0));
        assertEquals("朱琳", rowTitle(choose, 9));

        // Scrolling past row 10 asks for page 2, which adds 2 doctors.
        doctorList(choose).scrollBy(0, 10000);
        waitForRows(choose, 12);
        waitForToast("加载到最后");
        assertEquals("秦勇", rowTitle(choose, 10));
        assertEquals("尤佳", rowTitle(choose, 11));

        // After the last page, reaching the end again asks for nothing: the more-progress goes away at once.
        int toasts = ShadowToast.shownToastCount();
        // Up, then down, so the end is reached afresh; with no request made, the progress view is
        // gone and no toast is added.
        doctorList(choose).scrollBy(0, -10000);
        doctorList(choose).scrollBy(0, 10000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, ((SuperRecyclerView) choose.findViewById(R.id.rvl_doctor)).getMoreProgressView().getVisibility());
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(12, doctorList(choose).getAdapter().getItemCount());

        // Pulling the list down starts again from its first page, and paging goes on from there.
        refresh(choose);
        // The refresh drops the list to the first page's 10 rows, and paging brings it back to 12.
        waitForRows(choose, 10);
        scrollToEnd((SuperRecyclerView) choose.findViewById(R.id.rvl_doctor));
        waitForRows(choose, 12);

        // Another day lists the doctors from their first page again.
        click(choose, R.id.lin_date);
        // A new day after reopening the date view; the list starts from its first doctor again.
        pickDay(choose, 16);
        waitForRows(choose, 10);
        assertEquals("郑伟", rowTitle(choose, 0));
    }

    @Test
    public void halfDayChoiceGoesToItsOwnQueueAndAFullHalfDayCannotBeChosen() {
        signIn("13733300005");
        MZXuanZeActivity choose = start(MZXuanZeActivity.class);
        // Opened directly rather than through the tiles.
        pickDay(choose, 14);
        waitForRows(choose, 10);

        // Morning, then afternoon: the last tap wins and the afternoon is booked.
        tapDoctor(choose, "冯静");
        WoYaoGuaHaoActivity booking = follow(WoYaoGuaHaoActivity.class);
        CheckBox am = (CheckBox) booking.findViewById(R.id.cb_am);
        CheckBox pm = (CheckBox) booking.findViewById(R.id.cb_pm);
        assertTrue(am.isEnabled() && pm.isEnabled());
        // The two boxes act as one choice: checking the afternoon unchecks the morning.
        tap(am);
        tap(pm);
        assertFalse(am.isChecked());
        assertTrue(pm.isChecked());
        click(booking, R.id.btn_gua_hao);
        // The afternoon queue was empty, so nobody is ahead.
        assertTrue(text(follow(GHCGActivity.class), R.id.tv_desc).contains("在您之前有0个用户"));

        // The morning has its own queue; its one place is now taken.
        tapDoctor(choose, "冯静");
        booking = follow(WoYaoGuaHaoActivity.class);
        tap(booking.findViewById(R.id.cb_am));
        click(booking, R.id.btn_gua_hao);
        // The morning queue is separate, so it also shows 0 ahead.
        assertTrue(text(follow(GHCGActivity.class), R.id.tv_desc).contains("在您之前有0个用户"));

        // Choosing the day again reloads the list: the morning is full and cannot be chosen.
        click(choose, R.id.lin_date);
        pickDay(choose, 14);
        // Polls row 1's state text until it reports 2 bookings that day.
        waitFor("the day's bookings", () -> "当天预约2人".equals(rowState(choose, 1)));
        tapDoctor(choose, "冯静");
        booking = follow(WoYaoGuaHaoActivity.class);
        assertEquals("当天预约2人", text(booking, R.id.tv_order));
        am = (CheckBox) booking.findViewById(R.id.cb_am);
        assertEquals("上午已满", am.getText().toString());
        // A tap on the full morning leaves it unchecked.
        tap(am);
        assertFalse(am.isChecked());
        click(booking, R.id.btn_gua_hao);
        assertEquals("请选择您要挂号的时间", ShadowToast.getTextOfLatestToast());
        tap(booking.findViewById(R.id.cb_pm));
        click(booking, R.id.btn_gua_hao);
        // The afternoon already holds the first booking, so one person is ahead.
        assertTrue(text(follow(GHCGActivity.class), R.id.tv_desc).contains("在您之前有1个用户"));
    }

    @Test
    public void aRecreatedDayScreenHoldsOnlyItsOwnTwoLists() {
        // Each day screen is rebuilt with recreate(); a count above two in ll_content would mean
        // restored fragments and newly added ones both sit there.
        for (Class<? extends FragmentActivity> type : Arrays.<Class<? extends FragmentActivity>>asList(
                MZXuanZeActivity.class, JKGLXuanZeActivity.class, TJYYXuanZeActivity.class)) {
            ActivityController<? extends FragmentActivity> screen = Robolectric.buildActivity(type).setup();
            screen.recreate();
            int lists = 0;
            for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) {
                lists += f.getId() == R.id.ll_content ? 1 : 0;
            }
            assertEquals(type.getSimpleName(), 2, lists);
        }
    }

    // ------------------------------------------------------------------ helpers

    /** Pulls the doctor list down and waits until its refresh is answered. */
    private static void refresh(Activity screen) throws Exception {
        // The wait ends when the layout stops refreshing, which happens once the screen handles
        // the reply.
        SuperRecyclerView list = (SuperRecyclerView) screen.findViewById(R.id.rvl_doctor);
        pullToRefresh(list);
        waitFor("the refresh", () -> !list.getSwipeToRefresh().isRefreshing());
    }

    /** The booking tiles → that tile's city screen → its first centre → the day and doctor screen. */
    private static <T extends Activity> T doctorScreen(int tile, Class<? extends Activity> cities, Class<T> doctors) {
        // Clicks the tile, taps the first centre on the city screen it opens, and follows to the
        // doctor screen; each follow checks the screen type.
        click(start(YuYueGuaHaoActivity.class), tile);
        tapCentre(follow(cities));
        return follow(doctors);
    }

    /** Taps the day in next month's page of the calendar, as the user would; returns that day. */
    private static Calendar pickDay(Activity screen, int dayOfMonth) {
        View calendar = screen.findViewById(R.id.calendarView);
        Calendar day = Calendar.getInstance();
        // Next month with the day set directly; the days used here, 11 to 16, exist in every
        // month.
        day.add(Calendar.MONTH, 1);
        day.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // The tag takes Calendar's own month field, with no +1, so it matches the tag the calendar
        // gives the day's view.
        CalendarDay tag = new CalendarDay(day.get(Calendar.YEAR), day.get(Calendar.MONTH), dayOfMonth);
        // If the calendar is not showing next month, the button whose content description is 下个月
        // is tapped first.
        if (calendar.findViewWithTag(tag) == null) {
            ArrayList<View> next = new ArrayList<>();
            calendar.findViewsWithText(next, "下个月", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            next.get(0).performClick();
        }
        calendar.findViewWithTag(tag).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return day;
    }

    private static RecyclerView doctorList(Activity screen) {
        return ((SuperRecyclerView) screen.findViewById(R.id.rvl_doctor)).getRecyclerView();
    }

    /**
     * Polls the adapter's item count; waitFor fails at its timeout if the count never matches.
     */
    private static void waitForRows(Activity screen, int rows) {
        waitFor(rows + " doctors", () -> doctorList(screen).getAdapter().getItemCount() == rows);
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        // findViewHolderForAdapterPosition needs the row laid out, hence the scroll and the idle
        // before it.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowTitle(Activity screen, int position) {
        return ((TextView) row(doctorList(screen), position).findViewById(R.id.tv_title)).getText().toString();
    }

    private static String rowState(Activity screen, int position) {
        return ((TextView) row(doctorList(screen), position).findViewById(R.id.tv_state)).getText().toString();
    }

    private static void tapDoctor(Activity screen, String name) {
        RecyclerView list = doctorList(screen);
        // Walks every position, scrolling each into view to read its title, and clicks the first
        // exact match.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (name.equals(rowTitle(screen, i))) {
                row(list, i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no doctor " + name);
    }

    private static TextView cityLabel(Activity screen, String city) {
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.rlv_city);
        // The position is the city's index in Constant.citys; a city missing from that array gives
        // -1.
        return (TextView) row(grid, Arrays.asList(Constant.citys).indexOf(city)).findViewById(R.id.tv_city);
    }

    private static void tapCity(Activity screen, String city) {
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.rlv_city);
        row(grid, Arrays.asList(Constant.citys).indexOf(city)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapCentre(Activity screen) {
        // Always taps the first centre in the list.
        row((RecyclerView) screen.findViewById(R.id.rvl_center), 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's tap: a disabled view takes no click. */
    private static void tap(View view) {
        // Down at (1, 1), then up 10 ms later inside the view; a disabled view takes the events
        // but neither clicks nor toggles.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int mark(Activity screen, int id) {
        // Robolectric's shadow records the resource the drawable was made from, so marks are
        // compared as R.drawable ids.
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
