/*
 * Exercises the weight features through Robolectric: MainActivity's tabs and home banner, the
 * Bluetooth scale reading on the main screen, manual entry in HandleRecordActivity, the weight and
 * BMI curves, WeightDataProvider's selection by hour, day and month, and the weight sync with the
 * local backend. Each test starts from an emptied weight table. Results are read back through the
 * provider, the server's recorded weights or the upload mark kept in the weight_config
 * preferences. Curves are checked by drawing views onto a canvas and counting or locating the
 * circles, arcs and text that Robolectric's shadow records.
 */
package com.sydenex.www.dingdinghospital;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.squareup.okhttp.OkHttpClient;
import com.sydenex.www.dingdinghospital.activity.HandleRecordActivity;
import com.sydenex.www.dingdinghospital.activity.MainActivity;
import com.sydenex.www.dingdinghospital.activity.WeightDataActivity;
import com.sydenex.www.dingdinghospital.activity.WeightListActivity;
import com.sydenex.www.dingdinghospital.activity.WenZhenActivity;
import com.sydenex.www.dingdinghospital.activity.YuYueGuaHaoActivity;
import com.sydenex.www.dingdinghospital.bean.UserBean;
import com.sydenex.www.dingdinghospital.dao.BaseDAO;
import com.sydenex.www.dingdinghospital.dao.WeightData;
import com.sydenex.www.dingdinghospital.dao.WeightDataProvider;
import com.sydenex.www.dingdinghospital.fragment.BabyFragment;
import com.sydenex.www.dingdinghospital.fragment.HomeFragment;
import com.sydenex.www.dingdinghospital.fragment.WjkFragment;
import com.sydenex.www.dingdinghospital.utils.SyncUtils;
import com.sydenex.www.dingdinghospital.utils.UserUtils;
import com.sydenex.www.dingdinghospital.widget.BmiZxView;
import com.sydenex.www.dingdinghospital.widget.ConnectDialog;
import com.sydenex.www.dingdinghospital.widget.MyZxView;
import com.umeng.message.UmengRegistrar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The main screen, the home tab, the scale, manual records, the weight charts and list, and the weight sync. */
public class HealthTest extends AppTest {

    /**
     * Both are set before each test.
     */
    private Context app;
    private WeightDataProvider provider;

    @Before
    public void emptyWeightTable() {
        app = RuntimeEnvironment.getApplication();
        // the greenDAO session is a process-wide singleton, so rows of earlier tests are still there
        BaseDAO.getInstance(app).deleteAllTable();
        // Fetched after the wipe, so it reads the emptied table.
        provider = WeightDataProvider.getInstance(app);
    }

    @Test
    public void mainScreenDownloadsWeightsBindsTokenSwitchesTabsAndAsksBeforeExit() {
        String uid = signIn("13722200001").getUid();
        // The server is seeded with times in seconds. The download stores them in milliseconds, so
        // 1700000000 becomes 1700000000000.
        assertEquals(200, upload("[{\"uid\":\"" + uid + "\",\"data_time\":1700000000,\"weight\":52.5,\"bmi\":18.1},"
                + "{\"uid\":\"" + uid + "\",\"data_time\":1700086400,\"weight\":53.0,\"bmi\":18.3}]"));

        // Built through a controller rather than start(), so that the same screen can be recreated
        // below.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();

        waitFor("the weights to be downloaded", () -> provider.getAllData().size() == 2);
        List<WeightData> rows = provider.getAllData();
        assertEquals(1700000000000L, (long) rows.get(0).getData_time());
        assertEquals(52.5f, rows.get(0).getWeight(), 0.001f);
        assertEquals(uid, rows.get(1).getUid());
        assertEquals(1700086400000L, (long) rows.get(1).getData_time());
        // The push token the device reports must be stored on the server for this user.
        waitFor("the push token to be bound", () -> UmengRegistrar.getRegistrationId(app) != null
                && UmengRegistrar.getRegistrationId(app).equals(backend.deviceToken(uid)));

        assertTab(main, 0);
        // Tabs 1 and 2, then back to 0, each checked right after its tap.
        for (int tab : new int[]{1, 2, 0}) {
            clickTab(main, tab);
            assertTab(main, tab);
        }
        // Recreated, as on rotation, the screen holds one set of tabs, not the old set as well.
        screen.recreate();
        assertTab(screen.get(), 0);
        main = screen.get();

        // A single Back press only shows a warning, and the screen stays open.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void homeBannerTurnsItsFourPagesAndEntriesOpenBookingAndConsultation() {
        signIn("13722200002");
        MainActivity main = start(MainActivity.class);

        // The ViewPager is the first child of the pagerBinner container.
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.pagerBinner)).getChildAt(0);
        assertEquals(4, banner.getAdapter().getCount());
        assertEquals(0, banner.getCurrentItem());
        // Each second of main-looper time turns the banner one page, and after page 3 it wraps
        // round to 0.
        for (int page : new int[]{1, 2, 3, 0}) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
            assertEquals(page, banner.getCurrentItem());
        }

        // The booking and consultation entries on the home tab each open their own screen.
        click(main, R.id.ll_guahao);
        follow(YuYueGuaHaoActivity.class);
        click(main, R.id.ll_wenzhen);
        follow(WenZhenActivity.class);
    }

    @Test
    public void scaleConnectsShowsTheLiveWeightAndSavesTheFinishedMeasurement() throws Exception {
        signIn("13722200003");
        // A stature of 110 cm gives a height of 1.1 m for the BMI checked below.
        UserUtils.setStature(app, "110");
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        clickTab(main, 1);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // Bluetooth is switched on before connect is tapped.
        shadowOf(adapter).setEnabled(true);

        // frames only as the clock is moved, so the 10 s progress animation does not run out at once
        ShadowChoreographer.setPaused(true);
        click(main, R.id.tv_connect); // tapped twice: the second scan replaces the first
        click(main, R.id.tv_connect);
        // The latest dialog is the scale's connect dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ConnectDialog);
        assertTrue(dialog.isShowing());
        View progress = dialog.findViewById(R.id.process_bar);
        // Checked after half a second and again three seconds later: the arc's sweep must grow,
        // and with no scale found yet the dialog is still open.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        float first = sweep(progress);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue("progress turns on", sweep(progress) > first);
        assertTrue(dialog.isShowing());

        waitFor("the scan to start", () -> !shadowOf(adapter).getLeScanCallbacks().isEmpty());
        // Frames are fed straight into the registered scan callback instead of coming over the
        // air.
        BluetoothAdapter.LeScanCallback scan = shadowOf(adapter).getLeScanCallbacks().iterator().next();
        try {
            // A device with another name sends a valid frame, and it is still ignored.
            BluetoothDevice band = ShadowBluetoothDevice.newInstance("00:11:22:33:44:00");
            shadowOf(band).setName("MiBand");
            scan.onLeScan(band, -60, frame(653, 0xa0));
            assertTrue("other devices are ignored", dialog.isShowing());

            BluetoothDevice scale = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
            shadowOf(scale).setName("EQi-99");
            scan.onLeScan(scale, -60, frame(653, 0xa0)); // the first frame only finds the scale
            assertFalse(dialog.isShowing());
            // Once the scale is found, the connect tip shows its text.
            assertEquals(app.getString(R.string.weight_connect_tip), text(main, R.id.tv_connect_tip));

            scan.onLeScan(scale, -60, frame(662, 0xaa)); // finished before any live frame: not saved
            // 662 tenths shows as 66.2, even though that reading is not saved.
            assertEquals("66.2", text(main, R.id.tv_weight_data));
            scan.onLeScan(scale, -60, frame(653, 0xa0)); // live
            assertEquals("65.3", text(main, R.id.tv_weight_data));
            // The ring sweeps the weight's share of 150 kg over 360 degrees: 65.3 / 150 × 360 ≈
            // 156.7.
            assertEquals(65.3f / 150 * 360, sweep(main.findViewById(R.id.circle_view)), 0.01f);
            // Nothing is saved while the weight is live.
            assertTrue(provider.getAllData().isEmpty());

            scan.onLeScan(scale, -60, frame(654, 0xaa)); // finished
            List<WeightData> saved = provider.getAllData();
            assertEquals(1, saved.size());
            assertEquals(65.4f, saved.get(0).getWeight(), 0.001f);
            // 65.4 / 1.21 ≈ 54.05.
            assertEquals(65.4f / (1.1f * 1.1f), saved.get(0).getBmi(), 0.01f); // with the child's 110 cm
            assertEquals(View.VISIBLE, main.findViewById(R.id.lin_bmi).getVisibility());
            assertEquals(View.GONE, main.findViewById(R.id.lin_connect_tip).getVisibility());
        } finally {
            // Tears the screen down in lifecycle order, even when an assertion above fails.
            screen.pause().stop().destroy();
        }
        // Leaving the screen stops the scan: no timer starts it again.
        for (long until = System.currentTimeMillis() + 1200; System.currentTimeMillis() < until; Thread.sleep(50)) {
            // Polled every 50 ms for 1.2 s of real time, so a timer that restarts the scan would
            // be caught.
            assertTrue("no scan after leaving", shadowOf(adapter).getLeScanCallbacks().isEmpty());
        }
    }

    @Test
    public void manualRecordIsSavedAndUploadedAndAnEmptyWeightIsRefused() {
        String uid = signIn("13722200004").getUid();
        HandleRecordActivity record = start(HandleRecordActivity.class);

        // An empty weight, then a lone ".", are each refused with their own toast and save
        // nothing.
        click(record, R.id.btn_save);
        waitForToast("请输入体重");
        type(record, R.id.et_weight, ".");
        click(record, R.id.btn_save);
        waitForToast("请输入正确的体重");
        assertTrue(provider.getAllData().isEmpty());

        click(record, R.id.rl_date);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months are zero-based: 4 is May, shown as 2016年5月3.
        date.updateDate(2016, 4, 3);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("2016年5月3", text(record, R.id.tv_date));
        click(record, R.id.rl_time);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(7, 45);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("7:45", text(record, R.id.tv_time));
        type(record, R.id.et_weight, "18.6");
        click(record, R.id.btn_save);

        List<WeightData> saved = provider.getAllData();
        assertEquals(1, saved.size());
        assertEquals(uid, saved.get(0).getUid());
        assertEquals(18.6f, saved.get(0).getWeight(), 0.001f);
        Calendar when = Calendar.getInstance();
        when.setTimeInMillis(saved.get(0).getData_time());
        // The chosen date and time are combined in local time: 2016, month 4, day 3, 7:45.
        assertEquals(Arrays.asList(2016, 4, 3, 7, 45), Arrays.asList(when.get(Calendar.YEAR), when.get(Calendar.MONTH),
                when.get(Calendar.DATE), when.get(Calendar.HOUR_OF_DAY), when.get(Calendar.MINUTE)));
        waitFor("the record on the server", () -> backend.weights(uid).size() == 1);
        // The server keys weights by seconds, so the saved milliseconds are divided by 1000.
        assertEquals(18.6, backend.weights(uid).get(saved.get(0).getData_time() / 1000L), 0.001);

        // With no date or time chosen, the record is taken now.
        record = start(HandleRecordActivity.class);
        // The 120000 ms allowance (two minutes either way) covers the time spent opening the
        // screen and saving.
        long opened = System.currentTimeMillis();
        type(record, R.id.et_weight, "18.9");
        click(record, R.id.btn_save);
        saved = provider.getAllData();
        // The first record is still there, so there are now two rows.
        assertEquals(2, saved.size());
        long taken = saved.get(1).getData_time();
        assertTrue(taken + " near " + opened, Math.abs(taken - opened) < 120000L);
        waitFor("the second record on the server", () -> backend.weights(uid).size() == 2);
    }

    @Test
    public void chartsShowEachPeriodByTabAndTheCurveOpensTheList() {
        // Weights 57 to 62 and BMIs 15 to 20 follow this order, so the oldest record, from 100
        // days ago, has 62 and 20.
        long[] times = {
                at(0, 9, 10), at(0, 9, 50), at(0, 10, 5), // today: one point per hour
                at(3, 8, 0),                             // this week
                at(20, 8, 0),                            // this month
                at(100, 8, 0)};                          // this year
        for (int i = 0; i < times.length; i++) {
            provider.insertData(new WeightData("1", times[i], 57f + i, 15f + i));
        }
        WeightDataActivity charts = start(WeightDataActivity.class);
        View weight = charts.findViewById(R.id.curve_data_view);
        View bmi = charts.findViewById(R.id.curve_bmi_view);
        // The screen opens on the day view. Today's records fall in hours 9, 9 and 10, so each
        // curve has two points.
        assertEquals(2, points(weight));
        assertEquals(2, points(bmi));

        // The year view has one point per month. Today and 3, 20 and 100 days ago may share months
        // depending on the current date, so the count is worked out.
        int yearPoints = months(times[2], times[3], times[4], times[5]);
        int[] tabs = {R.id.tv_day, R.id.tv_week, R.id.tv_month, R.id.tv_year};
        // Week: today plus 3 days ago gives 2 points. Month: the record from 20 days ago is added,
        // giving 3.
        int[] expected = {2, 2, 3, yearPoints};
        // Goes through week, month, year and then day, each tab clicked in the weight bar and then
        // in the BMI bar.
        for (int mode : new int[]{1, 2, 3, 0}) {
            click(charts, tabs[mode], R.id.date_title_data);
            assertEquals(expected[mode], points(weight));
            assertSelected(charts, R.id.date_title_data, tabs[mode]);
            click(charts, tabs[mode], R.id.date_title_bmi);
            assertEquals(expected[mode], points(bmi));
        }
        // The loop left both bars on day. Now only the BMI bar moves to year.
        click(charts, R.id.tv_year, R.id.date_title_bmi);
        assertEquals(yearPoints, points(bmi));
        assertEquals(2, points(weight)); // each bar switches its own curve only

        // Tapping the weight curve opens the list of all records.
        click(charts, R.id.curve_data_view);
        WeightListActivity list = follow(WeightListActivity.class);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycle_view);
        shadowOf(getMainLooper()).idle();
        // All six records are listed and bound. Position 0 is the oldest.
        assertEquals(6, rows.getAdapter().getItemCount());
        assertEquals(6, rows.getChildCount());
        View oldest = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("62.0", ((TextView) oldest.findViewById(R.id.tv_weight)).getText().toString());
        assertEquals("20.0", ((TextView) oldest.findViewById(R.id.tv_bmi)).getText().toString());
    }

    @Test
    public void providerKeepsTheLastRecordOfEachHourDayAndMonth() {
        long[] today = {at(0, 0, 10), at(0, 0, 40), at(0, 9, 10), at(0, 9, 50), at(0, 10, 5)};
        long mar1Morning = date(2016, 2, 1, 8), mar1Evening = date(2016, 2, 1, 20), mar2 = date(2016, 2, 2, 9);
        long apr5 = date(2016, 3, 5, 10), apr20 = date(2016, 3, 20, 10), jun1 = date(2016, 5, 1, 10);
        List<WeightData> rows = new ArrayList<>();
        // Inserted out of time order, so the ascending results below come from the provider's own
        // sorting.
        for (long t : new long[]{jun1, mar2, apr20, mar1Evening, apr5, mar1Morning, today[4], today[0], today[3], today[1], today[2]}) {
            rows.add(new WeightData("1", t, 50f, 10f));
        }
        provider.insertDatas(rows);

        // Per hour the last record is kept: 0:40 over 0:10, 9:50 over 9:10, and 10:05 on its own.
        assertEquals(Arrays.asList(today[1], today[3], today[4]), times(provider.getDayData()));
        // whole days from the start of the first to the end of the last
        assertEquals(Arrays.asList(mar1Evening, mar2), times(provider.getDataByDate(date(2016, 2, 1, 21), date(2016, 2, 2, 0))));
        // Per month the last record is kept: 2 March over both 1 March records, 20 April over 5
        // April, and 1 June on its own.
        assertEquals(Arrays.asList(mar2, apr20, jun1), times(provider.getDataByMonth(mar1Morning, jun1)));
        // An end at midnight on 5 April still includes the 10:00 record of 5 April.
        assertEquals(Arrays.asList(apr5), times(provider.getDataByMonth(date(2016, 3, 1, 0), date(2016, 3, 5, 0))));
        // January 2016 holds no records, so the result is an empty list.
        assertTrue(provider.getDataByDate(date(2016, 0, 1, 0), date(2016, 0, 31, 0)).isEmpty());
    }

    @Test
    public void curvesPutEachPointOnItsLabelAndShowNoDataForNoList() {
        Calendar twoMonthsAgo = Calendar.getInstance();
        twoMonthsAgo.add(Calendar.MONTH, -2);
        provider.insertData(new WeightData("1", twoMonthsAgo.getTimeInMillis(), 57f, 15f));
        WeightDataActivity charts = start(WeightDataActivity.class);
        // Year labels are month numbers counted from 1, so one is added to Calendar's zero-based
        // month.
        String label = "" + (twoMonthsAgo.get(Calendar.MONTH) + 1);
        int[][] curves = {{R.id.curve_data_view, R.id.date_title_data}, {R.id.curve_bmi_view, R.id.date_title_bmi}};
        for (int[] curve : curves) {
            click(charts, R.id.tv_year, curve[1]);
            View view = charts.findViewById(curve[0]);
            ShadowCanvas drawn = drawn(view);
            float labelX = Float.NaN;
            // Keeps the x of the last text drawn that equals the label. The curve's only point is
            // circle 0.
            for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
                if (label.equals(drawn.getDrawnTextEvent(i).text)) {
                    labelX = drawn.getDrawnTextEvent(i).x;
                }
            }
            // the label is drawn a quarter of its width left of its place on the axis
            assertEquals(labelX, drawn.getDrawnCircle(0).centerX, 3f);

            // Each curve type has its own setWeightDatas and mode constant. With a null list the
            // first text drawn is 暂无数据.
            if (view instanceof MyZxView) {
                ((MyZxView) view).setWeightDatas(null, MyZxView.MODE_DAY);
            } else {
                ((BmiZxView) view).setWeightDatas(null, BmiZxView.MODE_DAY);
            }
            assertEquals("暂无数据", drawn(view).getDrawnTextEvent(0).text);
        }
    }

    @Test
    public void uploadMarkStartsAtTheNewestDownloadAndMovesOnlyWhenTheServerAccepts() {
        String uid = signIn("13722200007").getUid();
        // Seeds one server record at 1500000000 s.
        assertEquals(200, upload("[{\"uid\":\"" + uid + "\",\"data_time\":1500000000,\"weight\":40.0,\"bmi\":14.0}]"));
        SyncUtils sync = SyncUtils.getInstance(app);
        sync.downLoadWeightData(app);
        waitFor("the download", () -> provider.getAllData().size() == 1);
        // After the download the mark is the newest downloaded time, in milliseconds.
        assertEquals(1500000000000L, uploadMark());

        // only records after the mark go up; an accepted upload moves the mark to the newest record sent
        long now = System.currentTimeMillis();
        // 1400000000000 is before the mark and 1600000000000 after it, so only the second goes up
        // and the server holds 1500000000 and 1600000000 s.
        provider.insertData(new WeightData(uid, 1400000000000L, 39f, 13f));
        provider.insertData(new WeightData(uid, 1600000000000L, 41f, 15f));
        sync.upLoadWeightData(app);
        waitFor("the upload", () -> uploadMark() == 1600000000000L);
        assertEquals(new HashSet<>(Arrays.asList(1500000000L, 1600000000L)), backend.weights(uid).keySet());

        // a record taken a minute ago but saved only now still goes up
        provider.insertData(new WeightData(uid, now - 60000L, 42f, 15f));
        // Dated an hour ahead, this record becomes the new mark.
        provider.insertData(new WeightData(uid, now + 3600000L, 43f, 15f));
        sync.upLoadWeightData(app);
        waitForNetwork();
        // Four records in all: 1500000000 s, 1600000000 s, now − 60 s and now + 1 h.
        assertEquals(4, backend.weights(uid).size());
        assertEquals(42.0, backend.weights(uid).get((now - 60000L) / 1000L), 0.001);
        assertEquals(now + 3600000L, uploadMark());

        // a refused upload (a user the server does not know) leaves the mark
        long mark = uploadMark();
        // Makes the stored user uid "1", which the server does not know.
        UserUtils.saveUserInfo(app, new Gson().fromJson("{\"uid\":\"1\"}", UserBean.class));
        provider.insertData(new WeightData("1", now + 7200000L, 44f, 15f));
        SyncUtils.getInstance(app).upLoadWeightData(app);
        waitForNetwork();
        assertEquals(mark, uploadMark());
    }

    // ------------------------------------------------------------------ helpers

    private static final int[] TAB_ICONS = {R.id.iv_home, R.id.iv_wjk, R.id.iv_baby};
    /**
     * Tab index i uses element i of each of these arrays: 0 home, 1 wjk, 2 baby.
     */
    private static final int[] TAB_TEXTS = {R.id.tv_home, R.id.tv_wjk, R.id.tv_baby};
    private static final int[] ICONS_SELECTED = {R.drawable.icon_bottom_home_selected, R.drawable.icon_bottom_wjk_selected,
            R.drawable.icon_bottom_baby_selected};
    private static final int[] ICONS_NORMAL = {R.drawable.icon_bottom_home_normal, R.drawable.icon_bottom_wjk_normal,
            R.drawable.icon_bottom_baby_normal};
    private static final Class<?>[] TAB_FRAGMENTS = {HomeFragment.class, WjkFragment.class, BabyFragment.class};

    /** Exactly the tab at index shows its fragment and is highlighted. */
    private void assertTab(MainActivity main, int index) {
        List<Class<?>> tabs = Arrays.asList(TAB_FRAGMENTS);
        int found = 0;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (tabs.contains(f.getClass())) {
                found++;
                // A tab fragment is hidden exactly when it is not the chosen one. Its class name
                // labels any failure.
                assertEquals(f.getClass().getSimpleName(), f.getClass() != TAB_FRAGMENTS[index], f.isHidden());
            }
        }
        // Exactly three tab fragments, so a leftover second set would fail here.
        assertEquals(3, found);
        for (int i = 0; i < TAB_TEXTS.length; i++) {
            boolean on = i == index;
            ImageView icon = (ImageView) main.findViewById(TAB_ICONS[i]);
            // getCreatedFromResId tells which drawable resource the icon was loaded from.
            assertEquals((on ? ICONS_SELECTED : ICONS_NORMAL)[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
            assertEquals(app.getResources().getColor(on ? R.color.blue_text_color : R.color.important_text_color),
                    ((TextView) main.findViewById(TAB_TEXTS[i])).getCurrentTextColor());
        }
    }

    /** The bottom bar's tab (BabyFragment's layout has an ll_baby too, so the tab is found by its label). */
    private static void clickTab(MainActivity main, int index) {
        ((View) main.findViewById(TAB_TEXTS[index]).getParent()).performClick();
        // Idling runs posted work, such as fragment transactions, before the tab is checked.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Finds the tab inside one bar, because the weight bar and the BMI bar use the same tab ids.
     */
    private static void click(Activity screen, int id, int inBar) {
        screen.findViewById(inBar).findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * The chosen tab's background is the zxview_select color, and every other tab is white.
     */
    private void assertSelected(Activity screen, int bar, int tab) {
        for (int id : new int[]{R.id.tv_day, R.id.tv_week, R.id.tv_month, R.id.tv_year}) {
            int color = ((ColorDrawable) screen.findViewById(bar).findViewById(id).getBackground()).getColor();
            assertEquals(app.getResources().getColor(id == tab ? R.color.zxview_select : R.color.white), color);
        }
    }

    /** The points a curve draws: each is a white disc with a ring around it. */
    private static int points(View curve) {
        Canvas canvas = new Canvas();
        curve.draw(canvas);
        // Two circle draws per point, so four circles make two points.
        return shadowOf(canvas).getCirclePaintHistoryCount() / 2;
    }

    private static ShadowCanvas drawn(View view) {
        Canvas canvas = new Canvas();
        view.draw(canvas);
        return shadowOf(canvas);
    }

    /** The sweep of the last arc the view draws. */
    private static float sweep(View view) {
        Canvas canvas = new Canvas();
        view.draw(canvas);
        return shadowOf(canvas).getDrawnArc(shadowOf(canvas).getArcPaintHistoryCount() - 1).sweepAngle;
    }

    /** An advertisement of the scale: weight in tenths of a kilogram in bytes 13 and 14, the state in byte 17. */
    private static byte[] frame(int tenths, int state) {
        // Twenty bytes, all zero except the three that are set. For 653 tenths (0x028D), byte 13
        // gets 0x02 and byte 14 gets 0x8D, because the byte cast keeps the low eight bits.
        byte[] frame = new byte[20];
        frame[13] = (byte) (tenths >> 8);
        frame[14] = (byte) tenths;
        frame[17] = (byte) state;
        return frame;
    }

    /** daysAgo days before today at hour:minute, in milliseconds. */
    private static long at(int daysAgo, int hour, int minute) {
        // Seconds and milliseconds are zeroed, so equal arguments always give equal times.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -daysAgo);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * month0 is zero-based as in Calendar, and clear() zeroes every field first. date(2016, 2, 1,
     * 8) is 1 March 2016 at 08:00:00.000 local time.
     */
    private static long date(int year, int month0, int day, int hour) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month0, day, hour, 0);
        return c.getTimeInMillis();
    }

    /** How many calendar months the times fall in. */
    private static int months(long... times) {
        Set<Integer> months = new HashSet<>();
        for (long t : times) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(t);
            // year × 12 + month is distinct for each calendar month, so months in different years
            // stay apart.
            months.add(c.get(Calendar.YEAR) * 12 + c.get(Calendar.MONTH));
        }
        return months.size();
    }

    private static List<Long> times(List<WeightData> rows) {
        List<Long> times = new ArrayList<>();
        for (WeightData row : rows) {
            times.add(row.getData_time());
        }
        return times;
    }

    /**
     * The upload mark in milliseconds, or 0 if it has never been set.
     */
    private long uploadMark() {
        return app.getSharedPreferences("weight_config", Context.MODE_PRIVATE).getLong("upload_time", 0);
    }

    /** Waits until the app's requests are answered and their answers handled. */
    private static void waitForNetwork() {
        OkHttpClient client = appClient();
        waitFor("the answers", () -> client.getDispatcher().getRunningCallCount() == 0);
        // Callbacks the answers posted to the main looper run here.
        shadowOf(getMainLooper()).idle();
    }

    /** Posts weight records to the server the way the app uploads them; answers the state. */
    private int upload(String json) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + backend.getPort() + "/api/health/syncData").openConnection();
            http.setDoOutput(true);
            try (OutputStream out = http.getOutputStream()) {
                // The JSON array is URL-encoded into the data form field.
                out.write(("data=" + URLEncoder.encode(json, "UTF-8")).getBytes(StandardCharsets.UTF_8));
            }
            // Returns the state instead of asserting it, so each caller checks for 200 itself.
            return new Gson().fromJson(new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8), JsonObject.class)
                    .get("state").getAsInt();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
