/*
 * Robolectric tests for the guide pager, the five-screen registration flow, the input checks on
 * the info and code screens, and the birthday wheels' day limit. The flow runs height, sex,
 * birthday, name/phone/password, then the SMS code. Screens are driven through helpers inherited
 * from AppTest, and the ruler and wheels are moved directly. Results are read back from the
 * backend object, from the bean passed along in the intent and from UserUtils. currentPage and
 * drag are local helpers; setBirthday maps a calendar date to wheel indexes.
 */
package com.sydenex.www.dingdinghospital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.sydenex.www.dingdinghospital.activity.GuideActivity;
import com.sydenex.www.dingdinghospital.activity.LoginActivity;
import com.sydenex.www.dingdinghospital.activity.MainActivity;
import com.sydenex.www.dingdinghospital.activity.RegisterBirthdayActivity;
import com.sydenex.www.dingdinghospital.activity.RegisterCodeActivity;
import com.sydenex.www.dingdinghospital.activity.RegisterHeightActivity;
import com.sydenex.www.dingdinghospital.activity.RegisterInfoActivity;
import com.sydenex.www.dingdinghospital.activity.RegisterSexActivity;
import com.sydenex.www.dingdinghospital.bean.UserBean;
import com.sydenex.www.dingdinghospital.utils.UserUtils;
import com.sydenex.www.dingdinghospital.widget.wheel.WheelView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The guide, and registering in five steps. */
public class AccountRegisterTest extends AppTest {

    @Test
    public void guideShowsBothPagesAndOpensLoginAndRegister() {
        GuideActivity guide = start(GuideActivity.class);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide);
        // The guide has exactly two pages.
        assertEquals(2, pager.getAdapter().getCount());
        View one = currentPage(pager);
        assertEquals("便捷的远程号", ((TextView) one.findViewById(R.id.tip_one)).getText().toString());
        // The second tip is hidden on the first page and shown on the second.
        assertEquals(View.GONE, one.findViewById(R.id.tip_two).getVisibility());

        pager.setCurrentItem(1, false);
        // Idling the main looper lets the pager apply the page change and lay out before the page
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        View two = currentPage(pager);
        assertEquals("前沿科技", ((TextView) two.findViewById(R.id.tip_one)).getText().toString());
        assertEquals(View.VISIBLE, two.findViewById(R.id.tip_two).getVisibility());

        // The guide stays open, so both of its buttons can be clicked in turn.
        click(guide, R.id.btn_login);
        follow(LoginActivity.class);
        click(guide, R.id.btn_register);
        follow(RegisterHeightActivity.class);
    }

    @Test
    public void registerInFiveStepsStoresUserAndOpensMain() {
        String phone = "13711100001";
        GuideActivity guide = start(GuideActivity.class);
        click(guide, R.id.btn_register);

        RegisterHeightActivity height = follow(RegisterHeightActivity.class);
        // A 5 cm drag leaves the height label reading 105, the value later stored as the stature.
        drag(height.findViewById(R.id.ruleView), 5);
        assertEquals("105", text(height, R.id.tv_height));
        click(height, R.id.tv_next);

        RegisterSexActivity sex = follow(RegisterSexActivity.class);
        // This choice is the one later stored as UserUtils.WOMAN.
        click(sex, R.id.rl_gril_check);
        click(sex, R.id.tv_next);

        RegisterBirthdayActivity birthday = follow(RegisterBirthdayActivity.class);
        // The month is given from 1 here; setBirthday converts it to a wheel index.
        setBirthday(birthday, 2015, 6, 9);
        click(birthday, R.id.tv_next);

        RegisterInfoActivity info = follow(RegisterInfoActivity.class);
        type(info, R.id.et_start_register_name, "小红");
        type(info, R.id.et_start_register_mobile, phone);
        type(info, R.id.et_start_register_password, "abc123");
        click(info, R.id.tv_next);

        RegisterCodeActivity code = follow(RegisterCodeActivity.class);
        // The code screen shows the phone number the code was sent to.
        assertEquals(phone, text(code, R.id.tv_start_valpwd_number));
        // The SMS code is read from the backend object.
        type(code, R.id.et_val_code, backend.lastSmsCode(phone));
        click(code, R.id.tv_next);
        follow(MainActivity.class);

        assertEquals("abc123", backend.password(phone));
        assertEquals(backend.userId(phone), UserUtils.getUserId(app()));
        assertEquals(phone, UserUtils.getPhone(app()));
        assertEquals("小红", UserUtils.getNickname(app()));
        assertEquals("105", UserUtils.getStature(app()));
        assertEquals(UserUtils.WOMAN, UserUtils.getSex(app()));
        // the birthday went out as seconds; the server kept it as that day
        assertEquals("2015.06.09", UserUtils.getBirthday(app()));
    }

    @Test
    public void inputChecksStopWithTheirToastsAndARegisteredPhoneShowsTheServersMsg() {
        String phone = "13711100002";
        // Signing in and then clearing local data leaves this phone registered on the server,
        // which the last step relies on.
        signIn(phone);
        UserUtils.clear(app());
        // The bean stands for the values the earlier registration steps pass to the info screen.
        UserBean bean = new UserBean();
        bean.setHeight("100");
        bean.setSex("1");
        bean.setBirthday("2015-6-9");
        RegisterInfoActivity info = start(RegisterInfoActivity.class,
                new Intent().putExtra("bean", bean));

        // With every field empty, the name check comes first.
        click(info, R.id.tv_next);
        waitForToast("请输入姓名");
        type(info, R.id.et_start_register_name, "小明");
        // Ten digits, so the phone check fails.
        type(info, R.id.et_start_register_mobile, "1371110000");
        type(info, R.id.et_start_register_password, "abc123");
        click(info, R.id.tv_next);
        waitForToast("请输入正确的手机号");
        type(info, R.id.et_start_register_mobile, phone);
        type(info, R.id.et_start_register_password, "abc12");
        click(info, R.id.tv_next);
        waitForToast("您的密码长度不足6位");
        assertNull(nextStarted());
        // No SMS code was sent for this phone while the checks were failing.
        assertNull(backend.lastSmsCode(phone));

        type(info, R.id.et_start_register_password, "abc123");
        click(info, R.id.tv_next);
        RegisterCodeActivity code = follow(RegisterCodeActivity.class);
        click(code, R.id.tv_next);
        waitForToast("请输入验证码");
        type(code, R.id.et_val_code, "123");
        click(code, R.id.tv_next);
        waitForToast("检查验证码位数");
        String sent = backend.lastSmsCode(phone);
        // A wrong code guaranteed to differ from the one sent: "1111" only when the sent code is
        // "0000".
        type(code, R.id.et_val_code, sent.equals("0000") ? "1111" : "0000");
        click(code, R.id.tv_next);
        waitForToast("验证码错误");
        type(code, R.id.et_val_code, sent);
        click(code, R.id.tv_next);
        // The code is right, but the server refuses the already registered phone, and its message
        // is shown.
        waitForToast("该手机号已注册");
        assertNull(nextStarted());
        // The refused registration stored no user id on the device.
        assertEquals("", UserUtils.getUserId(app()));
    }

    @Test
    public void birthdayWheelsKeepTheDayWithinTheMonth() {
        RegisterBirthdayActivity birthday = start(RegisterBirthdayActivity.class,
                new Intent().putExtra("bean", new UserBean()));
        // 2016 is a leap year, so 29 February exists; the year index is 2016 - 1990 = 26.
        setBirthday(birthday, 2016, 2, 29);
        // 2015 has no 29 February: the day wheel falls back to the 28th
        ((WheelView) birthday.findViewById(R.id.wheelYear)).setCurrentItem(2015 - 1990);
        click(birthday, R.id.tv_next);
        RegisterInfoActivity info = follow(RegisterInfoActivity.class);
        // The bean's birthday is year-month-day with no zero padding.
        assertEquals("2015-2-28", ((UserBean) info.getIntent().getSerializableExtra("bean")).getBirthday());
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The guide page the pager shows now. */
    private static View currentPage(ViewPager pager) {
        // ViewPager lays pages side by side, so the shown page is the one whose left edge equals
        // the pager's scroll position.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                return page;
            }
        }
        throw new AssertionError("no page shown");
    }

    /** Drags the ruler left by cm centimetres, as a finger would. */
    private static void drag(View ruler, int cm) {
        // One centimetre is 10 dp in pixels; for example, density 2 gives 20 px, so 5 cm is 100
        // px.
        float unit = 10 * ruler.getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        ruler.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 20, 0));
        // The move ends one pixel beyond cm whole units; for example, with density 2 and cm 5 it
        // goes from x 300 to 199.
        ruler.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 300 - cm * unit - 1, 20, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 300 - cm * unit - 1, 20, 0));
    }

    /**
     * Index 0 is 1990 on the year wheel, January on the month wheel and the 1st on the day wheel.
     * For example, (2015, 6, 9) sets indexes 25, 5 and 8.
     */
    private static void setBirthday(Activity screen, int year, int month, int day) {
        ((WheelView) screen.findViewById(R.id.wheelYear)).setCurrentItem(year - 1990);
        ((WheelView) screen.findViewById(R.id.wheelMounth)).setCurrentItem(month - 1);
        ((WheelView) screen.findViewById(R.id.wheelDay)).setCurrentItem(day - 1);
    }
}
