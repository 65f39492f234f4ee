/*
 * Drives the online consultation flow through Robolectric against a local HTTP backend. Each test
 * signs in its own phone number, walks WenZhenActivity's doctor list into ChongZhiActivity's pay
 * screen, and checks both the screens and the server's order records. call() posts form bodies
 * straight to the backend's port and requires a state of 200, so tests can create or pay orders
 * without the UI. The Alipay result comes from PayTask.answer, which is set per test and cleared
 * after each one. Report pictures are written into the public Pictures folder before
 * JCBGActivity's add button is tapped.
 */
package com.sydenex.www.dingdinghospital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.sydenex.www.dingdinghospital.activity.ChongZhiActivity;
import com.sydenex.www.dingdinghospital.activity.JCBGActivity;
import com.sydenex.www.dingdinghospital.activity.SCCGActivity;
import com.sydenex.www.dingdinghospital.activity.WenZhenActivity;
import com.sydenex.www.dingdinghospital.pay.OrderBean;

import hospitalbackend.HospitalBackend;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Online consultation: doctor list, pay order and Alipay, report pictures. */
public class ConsultTest extends AppTest {

    /**
     * A pay answer with resultStatus 9000. The tests treat it as the status that counts as paid,
     * and 8000 leaves the order unpaid.
     */
    private static final String PAID = "resultStatus={9000};memo={};result={}";

    @After
    public void resetAlipay() {
        // PayTask.answer is static, so a value set in one test would still be answered in the
        // next. The unpaid test sets nothing and expects 支付失败, so it depends on this reset.
        PayTask.answer = null;
    }

    @Test
    public void doctorListPagesByTenAndPriceDialogOpensPayScreen() {
        signIn("13744400001");
        WenZhenActivity screen = start(WenZhenActivity.class);
        // Waits for the first page: exactly ten doctors, with row 0 bound.
        RecyclerView rows = rows(screen, 10);
        assertEquals("许诺", text(rows, 0, R.id.tv_name));
        assertEquals("50", text(rows, 0, R.id.tv_count));

        // A page 2 that fails on the network is asked again when the end is reached next time.
        SuperRecyclerView list = (SuperRecyclerView) screen.findViewById(R.id.mRecycler);
        // The next doctor-list request gets an HTML error page instead of data, so the load of
        // page 2 fails.
        answerNext("/api/doctor/getOnlineDoctor", "<html>502 Bad Gateway</html>");
        scrollToEnd(list);
        waitForToast("加载失败，请稍后再试！");
        // The failed page adds no rows, so the first ten stay.
        assertEquals(10, rows.getAdapter().getItemCount());
        // Scrolling to the end asks for page 2: the two last doctors, and the list says it is complete.
        scrollToEnd(list);
        waitForToast("加载到最后");
        // The first page plus the last two doctors: 10 + 2 = 12.
        assertEquals(12, rows.getAdapter().getItemCount());
        // Row 1 must be scrolled back into view and laid out by idling the main looper, because
        // findViewHolderForAdapterPosition answers null for a row with no bound view.
        rows.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();

        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("￥40元/次", ((TextView) dialog.findViewById(R.id.tv_price)).getText().toString());
        dialog.findViewById(R.id.btn_yuyue).performClick();
        ChongZhiActivity pay = follow(ChongZhiActivity.class);
        // The price in the dialog carries over to the pay screen: ￥40元/次 becomes ￥40元.
        assertEquals("￥40元", text(pay, R.id.tv_count));
    }

    @Test
    public void payScreenCreatesOrderAndUnpaidAlipayShowsFailure() {
        String uid = signIn("13744400002").getUid();
        ChongZhiActivity screen = payScreen(0);
        OrderBean order = order(screen);
        // Opening the pay screen for row 0 creates exactly one order on the server for doctor 401,
        // and it is the order the screen holds.
        JsonArray onServer = orders(uid, "401");
        assertEquals(1, onServer.size());
        assertEquals(order.getPay_order_id(), orderField(onServer, 0, "pay_order_id"));

        // No answer is set, so the pay result is not 9000 and payment fails.
        click(screen, R.id.ll_zhifubao);
        waitForToast("支付失败");
        // The order's state stays "0" (unpaid); the paid test below expects "1".
        assertEquals("0", orderField(orders(uid, "401"), 0, "state"));
        // A failed payment neither opens another screen nor closes the pay screen.
        assertNull(nextStarted());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void paidAlipayMarksOrderPaidAndOpensReportScreen() {
        // Set before the click so the pay call returns the 9000 answer.
        PayTask.answer = PAID;
        String uid = signIn("13744400003").getUid();
        ChongZhiActivity screen = payScreen(4);
        OrderBean order = order(screen);

        click(screen, R.id.ll_zhifubao);
        waitForToast("支付成功");
        JCBGActivity report = follow(JCBGActivity.class);
        JsonArray onServer = orders(uid, "405");
        assertEquals(1, onServer.size());
        assertEquals(order.getPay_order_id(), orderField(onServer, 0, "pay_order_id"));
        assertEquals("1", orderField(onServer, 0, "state"));
        assertEquals("问诊医生：张悦", text(report, R.id.tv_doctor));
        // After a successful payment the report screen opens and the pay screen closes.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void reportPicturesAreCompressedAndUploadedWithTheOrder() throws Exception {
        String uid = signIn("13744400004").getUid();
        // Creates and pays the order through the API, then passes its JSON to JCBGActivity as the
        // OrderBean extra. The pay screen uses the same key when it opens the report screen.
        JsonObject paid = paidOrder(uid, "406");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JCBGActivity.class);
        intent.putExtra("OrderBean", new Gson().fromJson(paid, OrderBean.class));
        JCBGActivity screen = start(JCBGActivity.class, intent);
        assertEquals("问诊医生：孔宁", text(screen, R.id.tv_doctor));

        // Committing with no picture is refused with a toast.
        click(screen, R.id.btn_commit);
        waitForToast("请添加检查报告图片");

        final LinearLayout imgs = (LinearLayout) screen.findViewById(R.id.ll_imgs);
        // Each picture is dated ahead of now, and the second is newer than the first, so each tap
        // of tv_add is expected to pick the picture just written.
        picture("report1.png", Color.RED, 1000L);
        click(screen, R.id.tv_add);
        // ll_imgs already holds one child, so each added picture raises its count by one: 2 after
        // the first picture, 3 after the second.
        waitFor("first picture", () -> imgs.getChildCount() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        picture("report2.png", Color.BLUE, 2000L);
        click(screen, R.id.tv_add);
        waitFor("second picture", () -> imgs.getChildCount() == 3);

        click(screen, R.id.btn_commit);
        // The commit ends on SCCGActivity, and only then are the uploads counted.
        follow(SCCGActivity.class);
        List<HospitalBackend.Upload> sent = new ArrayList<>();
        for (HospitalBackend.Upload upload : backend.uploads()) {
            // Only uploads tagged with this order's pay_order_id are kept, so any other uploads
            // the backend has recorded are not counted.
            if (paid.get("pay_order_id").getAsString().equals(upload.params.get("pay_order_id"))) {
                sent.add(upload);
            }
        }
        assertEquals(2, sent.size());
        for (HospitalBackend.Upload upload : sent) {
            // The field name uses full-width brackets and must match exactly.
            assertEquals("img［］", upload.fieldName);
            // cropped square and scaled down to at most 800 pixels a side: 1200 / 2
            BitmapFactory.Options size = new BitmapFactory.Options();
            // Reads only the width and height of the sent image, without decoding its pixels. The
            // 1200×1600 source loses 400 rows to the square crop.
            size.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(upload.bytes, 0, upload.bytes.length, size);
            assertEquals(600, size.outWidth);
            assertEquals(600, size.outHeight);
        }
        // The two pictures go up under different file names.
        assertFalse(sent.get(0).fileName.equals(sent.get(1).fileName));
    }

    @Test
    public void payScreenKeepsAnUnpaidOrderAndSkipsAheadOnAPaidOne() {
        String uid = signIn("13744400005").getUid();
        // An unpaid order for doctor 402 exists before the screen opens. Row 1 is that doctor.
        String unpaid = call("/api/service/createPayOrder", "uid=" + uid + "&did=402")
                .getAsJsonObject("data").get("pay_order_id").getAsString();
        ChongZhiActivity keeps = payScreen(1);
        // The screen reuses the existing unpaid order instead of creating a second one, stays open
        // and starts nothing.
        assertEquals(unpaid, order(keeps).getPay_order_id());
        assertEquals(1, orders(uid, "402").size());
        assertFalse(keeps.isFinishing());
        assertNull(nextStarted());

        // Two paid orders, then an unpaid one: one report screen opens, for the first paid order.
        String paid = paidOrder(uid, "403").get("pay_order_id").getAsString();
        paidOrder(uid, "403");
        call("/api/service/createPayOrder", "uid=" + uid + "&did=403");
        // Row 2 leads to doctor 403.
        ChongZhiActivity skips = payScreen(2);
        JCBGActivity report = follow(JCBGActivity.class);
        assertEquals("问诊医生：吕青", text(report, R.id.tv_doctor));
        // The report screen gets the first paid order, not the second paid one or the unpaid one.
        assertEquals(paid, ((OrderBean) report.getIntent().getSerializableExtra("OrderBean")).getPay_order_id());
        assertNull(nextStarted());
        assertTrue(skips.isFinishing());
        // Opening the screen created no order, so the three made above are all there are.
        assertEquals(3, orders(uid, "403").size());
    }

    @Test
    public void alipayAnswersOtherThan9000LeaveTheOrderUnpaid() {
        String uid = signIn("13744400006").getUid();
        ChongZhiActivity screen = payScreen(3);
        order(screen);

        // 8000 is not 9000: a pending message shows, the order stays unpaid and the screen stays
        // open.
        PayTask.answer = "resultStatus={8000};memo={};result={}";
        click(screen, R.id.ll_zhifubao);
        waitForToast("支付结果确认中");

        assertEquals("0", orderField(orders(uid, "404"), 0, "state"));
        assertNull(nextStarted());
        assertFalse(screen.isFinishing());
    }

    // ---------------------------------------------------------------- helpers

    /** WenZhenActivity → the doctor in that row → its price dialog → 预约 → the pay screen. */
    private ChongZhiActivity payScreen(int row) {
        // In these tests rows 0 to 4 lead to doctors 401 to 405.
        RecyclerView rows = rows(start(WenZhenActivity.class), 10);
        // Scrolls to the row and lets it be laid out first, because a row without a bound view
        // holder cannot be clicked.
        rows.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idle();
        rows.findViewHolderForAdapterPosition(row).itemView.performClick();
        // The latest dialog is the price dialog that was just opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yuyue).performClick();
        return follow(ChongZhiActivity.class);
    }

    /**
     * Returns the RecyclerView inside the SuperRecyclerView once the adapter holds exactly count
     * rows and row 0 is bound.
     */
    private static RecyclerView rows(WenZhenActivity screen, int count) {
        final RecyclerView rows = ((SuperRecyclerView) screen.findViewById(R.id.mRecycler)).getRecyclerView();
        waitFor(count + " doctors", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == count
                && rows.findViewHolderForAdapterPosition(0) != null);
        return rows;
    }

    /**
     * Works only for a row that is currently bound; for any other row the view holder is null.
     */
    private static String text(RecyclerView rows, int row, int id) {
        return ((TextView) rows.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    /** Waits until the pay screen holds its order (found or created), and returns it. */
    private static OrderBean order(ChongZhiActivity screen) {
        try {
            // Reads the private orderBean field by reflection and polls it until the screen has
            // set it.
            final Field field = ChongZhiActivity.class.getDeclaredField("orderBean");
            field.setAccessible(true);
            waitFor("the pay order", () -> field.get(screen) != null);
            return (OrderBean) field.get(screen);
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reads the field as a string, so a numeric state comes back as "0" or "1".
     */
    private static String orderField(JsonArray orders, int index, String name) {
        return orders.get(index).getAsJsonObject().get(name).getAsString();
    }

    /**
     * Returns all of one user's orders for one doctor, from the server's data array.
     */
    private JsonArray orders(String uid, String did) {
        return call("/api/service/getPayOrderList", "uid=" + uid + "&did=" + did).getAsJsonArray("data");
    }

    /**
     * Creates an order and pays it through the API, then returns the paid order's data, including
     * its pay_order_id.
     */
    private JsonObject paidOrder(String uid, String did) {
        String id = call("/api/service/createPayOrder", "uid=" + uid + "&did=" + did)
                .getAsJsonObject("data").get("pay_order_id").getAsString();
        return call("/api/service/payOrder", "uid=" + uid + "&pay_order_id=" + id).getAsJsonObject("data");
    }

    /**
     * setDoOutput makes HttpURLConnection send a POST with the form as its body. A state other
     * than 200 fails through assertEquals, whose AssertionError is not an Exception and so passes
     * the catch unchanged. I/O and JSON errors become IllegalStateException.
     */
    private JsonObject call(String path, String form) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + backend.getPort() + path).openConnection();
            http.setDoOutput(true);
            try (OutputStream out = http.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            JsonObject answer = new Gson().fromJson(new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8), JsonObject.class);
            assertEquals(200, answer.get("state").getAsInt());
            return answer;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A picture in the Pictures folder, the gallery stand-in's source (newest first). */
    private static void picture(String name, int color, long modified) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Passes if the folder already exists or was just created.
        assertTrue(dir.isDirectory() || dir.mkdirs());
        File file = new File(dir, name);
        // A 1200×1600 picture, taller than wide, so the upload test sees a 1200 square crop scaled
        // to 600.
        Bitmap bitmap = Bitmap.createBitmap(1200, 1600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Dates the file modified milliseconds after now, so a larger value gives a newer picture.
        assertTrue(file.setLastModified(System.currentTimeMillis() + modified));
    }
}
