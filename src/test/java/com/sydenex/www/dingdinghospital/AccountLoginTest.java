/*
 * Robolectric tests that drive the login, password-reset and logout screens. They type into fields
 * and click views, then check the toasts shown, the next activity started and what UserUtils
 * stored. start, type, click, follow, waitForToast, signIn and backend are inherited through
 * AppTest. registerElsewhere uses signIn to create a server account and then wipes this device's
 * stored user, so the login screen starts with no saved account.
 */
package com.sydenex.www.dingdinghospital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.sydenex.www.dingdinghospital.activity.GetValCodeAcl;
import com.sydenex.www.dingdinghospital.activity.GuideActivity;
import com.sydenex.www.dingdinghospital.activity.LoginActivity;
import com.sydenex.www.dingdinghospital.activity.MainActivity;
import com.sydenex.www.dingdinghospital.activity.ValditCodeAct;
import com.sydenex.www.dingdinghospital.utils.UserUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Logging in, the forgotten password, logging out. */
public class AccountLoginTest extends AppTest {

    @Test
    public void loginWithPhoneAndPasswordStoresUserAndOpensMain() {
        // Each test here uses a different phone number.
        String phone = "13711100101";
        registerElsewhere(phone);
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pwd, "654321");
        click(login, R.id.bt_login);
        // The wrong password only raises a toast; nextStarted being null shows that no activity
        // was opened.
        waitForToast("密码错误");
        assertNull(nextStarted());

        type(login, R.id.et_pwd, "123456");
        click(login, R.id.bt_login);
        follow(MainActivity.class);
        // The stored user id must match the id the backend gave this phone.
        assertEquals(backend.userId(phone), UserUtils.getUserId(app()));
        assertEquals(phone, UserUtils.getPhone(app()));
        assertTrue(UserUtils.getIsLogin(app()));
    }

    @Test
    public void loginChecksTheMobileAndThePasswordLength() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_pwd, "123456");
        click(login, R.id.bt_login);
        // With the phone empty, the phone check fires before the password is looked at.
        waitForToast("请输入手机号");
        // a mobile is 11 digits starting with 1
        for (String wrong : new String[] {"1371110010", "23711100101"}) {
            // ShadowToast.reset clears the recorded toasts, so the same message from the previous
            // round cannot satisfy the next wait.
            ShadowToast.reset();
            type(login, R.id.et_phone, wrong);
            click(login, R.id.bt_login);
            waitForToast("请输入11位手机号");
        }
        type(login, R.id.et_phone, "13711100102");
        type(login, R.id.et_pwd, "12345");
        click(login, R.id.bt_login);
        // "12345" is five characters, one short of the minimum.
        waitForToast("长度不足6位");
        assertNull(nextStarted());
    }

    @Test
    public void forgottenPasswordSetsTheOneTheNextLoginAccepts() {
        String phone = "13711100103";
        registerElsewhere(phone);
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_forget);
        GetValCodeAcl getCode = follow(GetValCodeAcl.class);
        type(getCode, R.id.et_phone, phone);
        click(getCode, R.id.btn_get);
        ValditCodeAct reset = follow(ValditCodeAct.class);
        // The get-code screen finishes itself once the reset screen has opened.
        assertTrue(getCode.isFinishing());

        type(reset, R.id.et_code, "123");
        // "123" has too few digits for a code.
        click(reset, R.id.btn_submit);
        waitForToast("检查验证码位数");
        type(reset, R.id.et_code, backend.lastSmsCode(phone));
        type(reset, R.id.et_password, "abc12");
        type(reset, R.id.et_password_re, "abc12");
        click(reset, R.id.btn_submit);
        waitForToast("请输入至少6位的密码");
        type(reset, R.id.et_password, "abcdef");
        type(reset, R.id.et_password_re, "abcdeg");
        click(reset, R.id.btn_submit);
        waitForToast("两次密码不一致");
        // None of the rejected submissions changed the server password; it is still the 123456
        // that the first login test also accepts.
        assertEquals("123456", backend.password(phone));

        type(reset, R.id.et_password_re, "abcdef");
        click(reset, R.id.btn_submit);
        waitForToast("密码修改成功");
        assertTrue(reset.isFinishing());

        // The login activity is still in place under the closed screens, so the same instance is
        // reused; the old password must now fail.
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pwd, "123456");
        click(login, R.id.bt_login);
        waitForToast("密码错误");
        type(login, R.id.et_pwd, "abcdef");
        click(login, R.id.bt_login);
        follow(MainActivity.class);
        assertEquals(backend.userId(phone), UserUtils.getUserId(app()));
    }

    @Test
    public void logoutFromBabyTabClearsUserAndLeavesTheGuide() {
        signIn("13711100104");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // the 宝贝 tab (its icon's row; the tab fragment has a row of the same id)
        ((View) main.get().findViewById(R.id.iv_baby).getParent()).performClick();
        // Clicks exit inside the 宝贝 tab.
        click(main.get(), R.id.btn_exit);

        assertEquals("", UserUtils.getUserId(app()));
        assertEquals("", UserUtils.getNickname(app()));
        assertFalse(UserUtils.getIsLogin(app()));
        // exit writes the login flag back as false
        assertTrue(app().getSharedPreferences(UserUtils.ME_SP_NAME, Context.MODE_PRIVATE).contains("loginState"));
        assertTrue(main.get().isFinishing());

        GuideActivity guide = follow(GuideActivity.class);
        // Destroying the main activity must not take the guide down with it.
        main.pause().stop().destroy();
        assertFalse(guide.isFinishing());
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The account exists on the server but nothing is stored on this device. */
    private void registerElsewhere(String phone) {
        signIn(phone);
        // Wipes only what this device stored; the server keeps the account.
        UserUtils.clear(app());
    }
}
