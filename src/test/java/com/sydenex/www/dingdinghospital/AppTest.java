package com.sydenex.www.dingdinghospital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sydenex.www.dingdinghospital.testhost.AppTestRunner;
import com.sydenex.www.dingdinghospital.testhost.Host;

import hospitalbackend.HospitalBackend;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sydenex.www.dingdinghospital.bean.UserBean;
import com.sydenex.www.dingdinghospital.utils.UserUtils;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

/** Base of the app's tests: the backend stand-in runs, and the screens are driven as a user would. */
@RunWith(AppTestRunner.class)
public abstract class AppTest {
    protected HospitalBackend backend;

    @Before
    public void startBackend() {
        backend = Host.backend();
    }

    /** Lets the main looper and the network threads run until the condition holds. */
    protected static void waitFor(String what, Callable<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 15000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                if (System.currentTimeMillis() > deadline) {
                    fail("timed out waiting for " + what);
                }
                Thread.sleep(20);
            }
        } catch (RuntimeException | AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits until the app starts another screen, checks which one, and opens it. */
    protected static <T extends Activity> T follow(Class<T> screen) {
        final Intent[] next = new Intent[1];
        waitFor("a screen to open", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull(next[0].getComponent());
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return start(screen, next[0]);
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    protected static void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        assertNotNull("no view " + id, view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Registers the phone on the backend and stores the answer as the app's logged-in user. */
    protected UserBean signIn(String phone) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + backend.getPort() + "/api/public/reg").openConnection();
            http.setDoOutput(true);
            String form = "phone=" + phone + "&password=123456&sex=1&height=100&birthday=1433779200&nickname="
                    + URLEncoder.encode("小明", "UTF-8");
            try (OutputStream out = http.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            JsonObject answer = new Gson().fromJson(new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8), JsonObject.class);
            UserBean user = new Gson().fromJson(answer.get("data"), UserBean.class);
            UserUtils.saveUserInfo(RuntimeEnvironment.getApplication(), user);
            return user;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
