/*
 * Tests for the baby tab and the screens it opens: profile editing, avatar upload, bookings,
 * consultations and records with their pictures. Each test signs in its own phone, so the records
 * one test seeds on the backend do not show in another test's lists. Helpers post to the backend
 * directly to seed bookings and paid consultations, or to read back the profile it stored. The
 * screens themselves go through the app's client, where answerNext injects failed pages. Row
 * checks go through row(), which scrolls a position into view first, because the RecyclerView
 * holds views only for rows that are laid out.
 */
package com.sydenex.www.dingdinghospital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.sydenex.www.dingdinghospital.activity.BabyDangAnActivity;
import com.sydenex.www.dingdinghospital.activity.BabyDangAnDetailActivity;
import com.sydenex.www.dingdinghospital.activity.BabyProfileActivity;
import com.sydenex.www.dingdinghospital.activity.BabyWenZhenActivity;
import com.sydenex.www.dingdinghospital.activity.BabyYuYueActivity;
import com.sydenex.www.dingdinghospital.activity.ChangeBirthdayActivity;
import com.sydenex.www.dingdinghospital.activity.MainActivity;
import com.sydenex.www.dingdinghospital.activity.PictureActivity;
import com.sydenex.www.dingdinghospital.activity.UserInfoActivity;
import com.sydenex.www.dingdinghospital.fragment.BabyFragment;
import com.sydenex.www.dingdinghospital.net.NetConfig;
import com.sydenex.www.dingdinghospital.utils.UserUtils;

import hospitalbackend.HospitalBackend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

/** The 宝贝 tab: profile and its edits, bookings, consultations, records and their pictures. */
public class BabyTest extends AppTest {

    @Test
    public void babyTabShowsNameAndAvatarAndOpensItsScreens() {
        // A phone number used by no other test keeps this user's data apart on the backend.
        signIn("13755500001");
        // Points the avatar at an image the backend serves, so Glide has a real picture to load.
        UserUtils.setAvatar(RuntimeEnvironment.getApplication(), base() + "/img/doctor_101.png");
        MainActivity main = start(MainActivity.class);
        ((View) main.findViewById(R.id.iv_baby).getParent()).performClick();
        // The click above goes to the parent of the baby icon; idling lets the tab switch finish
        // before the fragment's view is read.
        shadowOf(Looper.getMainLooper()).idle();
        View tab = babyFragment(main).getView();
        assertTrue(tab.isShown());
        assertEquals("小明", ((TextView) tab.findViewById(R.id.iv_name)).getText().toString());
        // Glide loads off the main thread, so this polls until a Glide drawable is set.
        waitFor("the avatar", () -> showsPicture((ImageView) tab.findViewById(R.id.iv_avatar)));

        // opens() only checks which activity was started; it does not build that activity.
        opens(tab.findViewById(R.id.ll_baby), BabyProfileActivity.class);
        opens(tab.findViewById(R.id.ll_baby_yuyue), BabyYuYueActivity.class);
        opens(tab.findViewById(R.id.ll_baby_wenzhen), BabyWenZhenActivity.class);
        opens(tab.findViewById(R.id.ll_baby_dangan), BabyDangAnActivity.class);
    }

    @Test
    public void profileEditsAreSentKeptAndShownOnReturn() {
        String phone = "13755500002";
        signIn(phone);
        // Kept as a controller so edit() can pause and resume the profile around each editor.
        ActivityController<BabyProfileActivity> profile = Robolectric.buildActivity(BabyProfileActivity.class).setup();
        Activity screen = profile.get();
        assertEquals("小明", text(screen, R.id.tv_nicke_name));
        assertEquals("男", text(screen, R.id.tv_sex));
        assertEquals("100", text(screen, R.id.tv_height));
        // The registered birthday, in epoch seconds, is converted in the system time zone, so the
        // expected date matches wherever the test runs.
        String registered = Instant.ofEpochSecond(1433779200L).atZone(ZoneId.systemDefault()).toLocalDate()
                .format(DateTimeFormatter.ofPattern("yyyy.MM.dd"));
        assertEquals(registered, text(screen, R.id.tv_age));

        edit(profile, R.id.ll_nick_name, UserInfoActivity.class, editor -> {
            assertEquals("小明", text(editor, R.id.ed_nick_name));
            type(editor, R.id.ed_nick_name, "小红");
        });
        // Choosing the girl row is checked below as 女 on screen and sex 2 on the server.
        edit(profile, R.id.ll_sex, UserInfoActivity.class, editor -> click(editor, R.id.ll_gril));
        edit(profile, R.id.ll_height, UserInfoActivity.class, editor -> type(editor, R.id.ed_height, "108"));
        // DatePicker months count from 0, so month 2 is March and the expected date is 2014.03.07.
        edit(profile, R.id.ll_age, ChangeBirthdayActivity.class,
                editor -> ((DatePicker) editor.findViewById(R.id.date_picker)).updateDate(2014, 2, 7));

        // Read after the last resume, so these are the values the profile shows on return.
        assertEquals("小红", text(screen, R.id.tv_nicke_name));
        assertEquals("女", text(screen, R.id.tv_sex));
        assertEquals("108", text(screen, R.id.tv_height));
        assertEquals("2014.03.07", text(screen, R.id.tv_age));
        // Read back by logging in over HTTP, so this checks what the server kept rather than local
        // storage.
        JsonObject kept = serverUser(phone);
        assertEquals("小红", kept.get("nickname").getAsString());
        assertEquals("2", kept.get("sex").getAsString());
        assertEquals("108", kept.get("height").getAsString());
        assertEquals("2014.03.07", kept.get("birthday").getAsString());
    }

    @Test
    public void emptyNicknameOrHeightIsRefused() {
        String phone = "13755500003";
        signIn(phone);
        BabyProfileActivity profile = start(BabyProfileActivity.class);
        // Each pair is the profile row to click and the editor field it leads to; toasts holds the
        // expected message at the same index.
        int[][] cases = {{R.id.ll_nick_name, R.id.ed_nick_name}, {R.id.ll_height, R.id.ed_height}};
        String[] toasts = {"请填写昵称", "请填写身高"};
        UserInfoActivity[] editors = new UserInfoActivity[2];
        for (int i = 0; i < cases.length; i++) {
            click(profile, cases[i][0]);
            UserInfoActivity editor = follow(UserInfoActivity.class);
            // Two spaces, so blank input must count as empty.
            type(editor, cases[i][1], "  ");
            click(editor, R.id.tv_next);
            waitForToast(toasts[i]);
            // A refused edit leaves the editor open.
            assertFalse(editor.isFinishing());
            editors[i] = editor;
        }
        // The nickname editor, built again after the height one opened, still edits the nickname.
        UserInfoActivity again = start(UserInfoActivity.class, editors[0].getIntent());
        // The rebuilt editor shows the nickname row and hides the height row, taken from its own
        // intent alone.
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_nick_name).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.ll_height).getVisibility());
        // Neither refused value reached local storage or the server; both still hold signIn's
        // values.
        assertEquals("小明", UserUtils.getNickname(profile));
        assertEquals("100", UserUtils.getStature(profile));
        assertEquals("小明", serverUser(phone).get("nickname").getAsString());
        assertEquals("100", serverUser(phone).get("height").getAsString());
    }

    @Test
    public void avatarIsPickedCompressedUploadedAndShown() throws Exception {
        signIn("13755500004");
        // A 2000 x 1700 PNG in the public pictures directory gives the picker something to choose.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        ImageIO.write(new BufferedImage(2000, 1700, BufferedImage.TYPE_INT_RGB), "png", new File(pictures, "child.png"));
        // Counted before the click, so the new upload is found by index whatever earlier tests
        // sent.
        int before = backend.uploads().size();
        BabyProfileActivity profile = start(BabyProfileActivity.class);
        click(profile, R.id.ll_avatar);
        // The stored avatar stays empty until the upload's reply is handled.
        waitFor("the upload", () -> !UserUtils.getAvatar(profile).isEmpty());

        List<HospitalBackend.Upload> uploads = backend.uploads();
        assertEquals(before + 1, uploads.size());
        HospitalBackend.Upload upload = uploads.get(before);
        assertEquals(upload.url, UserUtils.getAvatar(profile));
        // The multipart field name is compared literally, with its full-width brackets.
        assertEquals("img［］", upload.fieldName);
        assertEquals(NetConfig.APP_KEY, upload.params.get("app_key"));
        BufferedImage sent = ImageIO.read(new ByteArrayInputStream(upload.bytes));
        // A 2000 x 1700 source arrives as 425 x 425, so the app makes the image square and smaller
        // before sending it.
        assertEquals(425, sent.getWidth());
        assertEquals(425, sent.getHeight());
        waitFor("the new avatar", () -> showsPicture((ImageView) profile.findViewById(R.id.iv_avatar)));
    }

    @Test
    public void bookingsListOwnItemsByPagesAndRefresh() throws Exception {
        signIn("13755500005");
        // The first user's 5 bookings must not show; only the second user's 25 are expected.
        book(5);
        signIn("13755500006");
        book(25);
        BabyYuYueActivity screen = start(BabyYuYueActivity.class);
        SuperRecyclerView list = (SuperRecyclerView) screen.findViewById(R.id.list);
        // Pages hold 20 rows, so 25 bookings make a full first page and a second page of 5.
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 20);
        View newest = row(list, 0);
        assertEquals("沈洁", ((TextView) newest.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("门诊", ((TextView) newest.findViewById(R.id.tv_class)).getText().toString());
        // The top row is booking i = 24, stamped 1500000000 + 24 × 86400 s, so the list is newest
        // first; each booking falls on its own day, so nobody is ahead.
        assertEquals(day(1500000000L + 24 * 86400L) + " 上午", ((TextView) newest.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("在您之前有0个用户", ((TextView) newest.findViewById(R.id.tv_before)).getText().toString());

        // A page that fails, on the network or with a state other than 200, is asked again next time.
        answerNext("/api/user/myOrder", "<html>502 Bad Gateway</html>");
        scrollToEnd(list);
        waitForToast("加载失败，请稍后再试！");
        // The count lets the second failure be seen even though its toast text may be the same as
        // the first's.
        int toasts = ShadowToast.shownToastCount();
        // A JSON reply whose state is 500 must fail the page too.
        answerNext("/api/user/myOrder", "{\"state\":500,\"msg\":\"系统繁忙\"}");
        scrollToEnd(list);
        waitFor("the second failure", () -> ShadowToast.shownToastCount() > toasts);
        // Neither failure moved the page on: 20 rows remain, and the next scroll asks for page 2
        // again.
        assertEquals(20, list.getAdapter().getItemCount());
        scrollToEnd(list);
        waitFor("the last page", () -> list.getAdapter().getItemCount() == 25);
        waitForToast("加载到最后");
        // After the end nothing is asked until a refresh starts again at page 1.
        scrollToEnd(list);
        // The more-progress view stays hidden because no request was started.
        assertEquals("nothing is asked", View.GONE, list.getMoreProgressView().getVisibility());
        // The refresh restarts at page 1, so the list drops back to 20 rows before paging again.
        pullToRefresh(list);
        waitFor("page 1 again", () -> list.getAdapter().getItemCount() == 20);
        scrollToEnd(list);
        waitFor("page 2 again", () -> list.getAdapter().getItemCount() == 25);
    }

    @Test
    public void consultationsListOwnItemsByPagesAndRefresh() throws Exception {
        signIn("13755500007");
        consult(3);
        signIn("13755500008");
        // Only the second user's 23 consultations should show, as pages of 20 and 3.
        consult(23);
        BabyWenZhenActivity screen = start(BabyWenZhenActivity.class);
        SuperRecyclerView list = (SuperRecyclerView) screen.findViewById(R.id.list);
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 20);
        View first = row(list, 0);
        assertEquals("许诺", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("儿内科 主任医师", ((TextView) first.findViewById(R.id.tv_class)).getText().toString());
        assertEquals("￥50元", ((TextView) first.findViewById(R.id.tv_cost)).getText().toString());
        // The consultations were paid during this test, so the rows carry today's date; day()
        // gives yyyy-MM-dd in the system zone.
        assertEquals(day(System.currentTimeMillis() / 1000), ((TextView) first.findViewById(R.id.tv_time)).getText().toString());

        // A page that fails on the network is asked again when the end is reached next time.
        answerNext("/api/user/onlineHis", "<html>502 Bad Gateway</html>");
        scrollToEnd(list);
        waitForToast("加载失败，请稍后再试！");
        assertEquals(20, list.getAdapter().getItemCount());
        scrollToEnd(list);
        waitFor("the last page", () -> list.getAdapter().getItemCount() == 23);
        waitForToast("加载到最后");
        pullToRefresh(list);
        waitFor("page 1 again", () -> list.getAdapter().getItemCount() == 20);
    }

    @Test
    public void recordRowOpensDetailWhosePicturesPageAndClose() {
        signIn("13800138000");
        // Shown once page 1 is in: laid out alone, the header already reaches the list's end, so page 2
        // would be asked at once, before page 1's answer arrives, and the two answers may land in either order.
        ActivityController<BabyDangAnActivity> records = Robolectric.buildActivity(BabyDangAnActivity.class).create();
        SuperRecyclerView list = (SuperRecyclerView) records.get().findViewById(R.id.list);
        // 11 rows: the child's header at position 0 plus the first page of records.
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 11);
        records.start().postCreate(null).resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        // A page that fails on the network is asked again when the end is reached next time.
        answerNext("/api/user/cases", "<html>502 Bad Gateway</html>");
        scrollToEnd(list);
        waitForToast("加载失败，请稍后再试！");
        assertEquals(11, list.getAdapter().getItemCount());
        scrollToEnd(list);
        // The second page adds 2 records, 13 rows in all, and brings the end toast.
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 13);
        waitForToast("加载到最后");

        // Position 3 is the third record after the header.
        View row = row(list, 3);
        assertEquals("2016-05-15", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
        row.performClick();
        BabyDangAnDetailActivity detail = follow(BabyDangAnDetailActivity.class);
        waitFor("the record", () -> text(detail, R.id.tv_marker).equals("初诊"));
        assertEquals("腹泻", text(detail, R.id.tv_jbbq));
        assertEquals("轻度腹泻，口服补液盐。", text(detail, R.id.tv_zhenduan));
        // Another record's detail opened on top does not change which record this one loads again.
        row(list, 4).performClick();
        BabyDangAnDetailActivity other = follow(BabyDangAnDetailActivity.class);
        waitFor("the other record", () -> text(other, R.id.tv_jbbq).equals("湿疹"));
        // Rebuilt from the first detail's intent after the second detail opened; it must still
        // load the first record.
        BabyDangAnDetailActivity again = start(BabyDangAnDetailActivity.class, detail.getIntent());
        waitFor("the record again", () -> text(again, R.id.tv_jbbq).equals("腹泻"));
        // Pictures are checked on the first detail, which is still alive under the others.
        RecyclerView pictures = (RecyclerView) detail.findViewById(R.id.rlvImgs);
        waitFor("two pictures", () -> pictures.getChildCount() == 2);
        assertEquals("处方", ((TextView) pictures.getChildAt(1).findViewById(R.id.tv_miaoshu)).getText().toString());
        // Expected picture URLs; the viewer's transition name is the URL with the page index
        // appended, for example second + 1.
        String first = base() + "/img/case_c1010_1.png";
        String second = base() + "/img/case_c1010_2.png";

        // Tapping the second picture opens the viewer at index 1.
        pictures.getChildAt(1).findViewById(R.id.iv_bingli).performClick();
        PictureActivity picture = follow(PictureActivity.class);
        ViewPager pager = (ViewPager) picture.findViewById(R.id.viewPager);
        ImageView shown = (ImageView) picture.findViewById(R.id.imgShow);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(second + 1, ViewCompat.getTransitionName(shown));
        // Advancing the clock 300 ms runs delayed posts before the pager is expected to be shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(pager.isShown());
        // Paging to 0 renames the shared image to the first URL plus 0.
        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(first + 0, ViewCompat.getTransitionName(shown));
        // Recreated, as on rotation, the viewer still holds its two pictures at the tapped one.
        ActivityController<PictureActivity> turned = Robolectric.buildActivity(PictureActivity.class, picture.getIntent()).setup();
        // recreate() destroys the viewer and builds it again from its saved state; the count and
        // the position must both survive.
        turned.recreate();
        ViewPager turnedPager = (ViewPager) turned.get().findViewById(R.id.viewPager);
        assertEquals(2, turnedPager.getAdapter().getCount());
        assertEquals(1, turnedPager.getCurrentItem());
        // Back finishes the first viewer.
        picture.onBackPressed();
        assertTrue(picture.isFinishing());
    }

    /** Position 0 is the child's header; with no records it is the only row. */
    @Test
    public void recordsStartWithTheChildsHeader() {
        signIn("13755500010");
        // The start weight is stored locally before the screen opens, so the header shows 16.5.
        UserUtils.setStartWeight(RuntimeEnvironment.getApplication(), "16.5");
        BabyDangAnActivity empty = start(BabyDangAnActivity.class);
        SuperRecyclerView none = (SuperRecyclerView) empty.findViewById(R.id.list);
        // With no records, the first page itself brings the end toast.
        waitForToast("加载到最后");
        assertEquals(1, none.getAdapter().getItemCount());
        View header = row(none, 0);
        assertEquals("小明", ((TextView) header.findViewById(R.id.tv_nicke_name)).getText().toString());
        assertEquals("男", ((TextView) header.findViewById(R.id.tv_sex)).getText().toString());
        // Compared with the app's own getAge result for the stored user rather than a fixed
        // string.
        assertEquals(UserUtils.getAge(empty), ((TextView) header.findViewById(R.id.tv_age)).getText().toString());
        assertEquals("100", ((TextView) header.findViewById(R.id.tv_height)).getText().toString());
        assertEquals("16.5", ((TextView) header.findViewById(R.id.tv_weight)).getText().toString());
    }

    // ---------------------------------------------------------------- helpers

    private String base() {
        // Host and port of the backend for the current test.
        return "http://127.0.0.1:" + backend.getPort();
    }

    /**
     * Posts a form outside the app's client and returns the parsed JSON. Any failure, including an
     * error status that makes getInputStream throw, becomes an IllegalStateException.
     */
    private JsonObject post(String path, String form) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(base() + path).openConnection();
            http.setDoOutput(true);
            try (OutputStream out = http.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            return new Gson().fromJson(new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8), JsonObject.class);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The profile the server keeps for this phone (signIn's password). */
    private JsonObject serverUser(String phone) {
        // Logging in with signIn's fixed password returns the stored profile under data.
        return post("/api/public/login", "phone=" + phone + "&password=123456").getAsJsonObject("data");
    }

    /** n morning bookings of the stored user, on days after 1500000000, newest last (doctors 303-312). */
    private void book(int n) {
        // Books for the user signIn stored last, which is why book follows each signIn directly.
        String uid = UserUtils.getUserId(RuntimeEnvironment.getApplication());
        for (int i = 0; i < n; i++) {
            // Doctor ids cycle from 303 to 312 through i % 10, and each booking is one day (86400
            // s) after the last, starting at 1500000000. For example, i = 12 books doctor 305 at
            // 1500000000 + 12 × 86400.
            JsonObject answer = post("/api/service/gotoOrder", "uid=" + uid + "&did=" + (303 + i % 10)
                    + "&days=1&datastamp=" + (1500000000L + i * 86400L));
            // Fails the test at the first booking the server refuses.
            assertEquals(200, answer.get("state").getAsInt());
        }
    }

    /** n paid consultations of the stored user with doctor 401. */
    private void consult(int n) {
        String uid = UserUtils.getUserId(RuntimeEnvironment.getApplication());
        for (int i = 0; i < n; i++) {
            // Each consultation is created as an order and then paid with the returned
            // pay_order_id; the pay reply is not checked.
            JsonObject order = post("/api/service/createPayOrder", "uid=" + uid + "&did=401").getAsJsonObject("data");
            post("/api/service/payOrder", "uid=" + uid + "&pay_order_id=" + order.get("pay_order_id").getAsString());
        }
    }

    /**
     * ISO yyyy-MM-dd in the system zone, the format the list rows are compared against.
     */
    private static String day(long seconds) {
        return Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).toLocalDate().toString();
    }

    private static BabyFragment babyFragment(MainActivity main) {
        // Returns the first BabyFragment among the activity's fragments and fails with an
        // assertion error if there is none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BabyFragment) {
                return (BabyFragment) f;
            }
        }
        throw new AssertionError("no BabyFragment");
    }

    private static void opens(View row, Class<? extends Activity> screen) {
        row.performClick();
        // nextStarted() removes the intent it returns, so each call checks only the start its own
        // click caused.
        assertEquals(screen.getName(), nextStarted().getComponent().getClassName());
    }

    /** Opens an editor from a profile row, lets it save, and comes back to the profile. */
    private static <T extends Activity> void edit(ActivityController<BabyProfileActivity> profile, int row,
                                                  Class<T> editorClass, Consumer<T> change) {
        click(profile.get(), row);
        // The profile is paused before the editor opens and resumed after it finishes, so its
        // resume path runs as on a real return.
        profile.pause();
        T editor = follow(editorClass);
        change.accept(editor);
        click(editor, R.id.tv_next);
        // Polls isFinishing, since the editor may close only after an asynchronous save.
        waitFor("the editor to save and close", editor::isFinishing);
        profile.resume();
    }

    private static boolean showsPicture(ImageView view) {
        Drawable drawable = view.getDrawable();
        // A cross-fade leaves a TransitionDrawable in the view; layer 1 is the image faded in.
        if (drawable instanceof TransitionDrawable) {
            drawable = ((TransitionDrawable) drawable).getDrawable(1);
        }
        return drawable instanceof GlideDrawable;
    }

    /** The view of adapter position i, scrolled into sight. */
    private static View row(SuperRecyclerView list, int i) {
        RecyclerView recycler = list.getRecyclerView();
        // Scrolling and idling lay the row out; findViewByPosition gives null for a position that
        // is not laid out.
        recycler.scrollToPosition(i);
        shadowOf(Looper.getMainLooper()).idle();
        return recycler.getLayoutManager().findViewByPosition(i);
    }
}
