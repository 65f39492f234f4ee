/*
 * Shared base for the Robolectric tests. Before each test it takes the HTTP backend from Host. Its
 * static helpers start activities, type, click and idle the main looper, so screens are driven
 * through their own views. waitFor is the polling loop that follow, waitForToast and the
 * subclasses' waits all go through. answerNext swaps one reply of the app's OkHttpClient for a 502
 * page through an interceptor that reads a static map. signIn registers a phone over plain HTTP
 * and stores the returned user in the app's storage, so screens that need a user must be started
 * after it.
 */
package com.sydenex.www.dingdinghospital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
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
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;
import com.sydenex.www.dingdinghospital.net.request.OkHttpRequest;
import com.sydenex.www.dingdinghospital.bean.UserBean;
import com.sydenex.www.dingdinghospital.utils.UserUtils;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

/** Base of the app's tests: the backend stand-in runs, and the screens are driven as a user would. */
@RunWith(AppTestRunner.class)
public abstract class AppTest {
    /**
     * Canned replies keyed by encoded URL path, each removed on first use. The interceptor that
     * reads the map runs on whatever thread sends the app's request, while the test thread writes
     * to it.
     */
    private static final Map<String, String> NEXT_ANSWERS = new ConcurrentHashMap<>();
    protected HospitalBackend backend;

    @Before
    public void startBackend() {
        // Taken before each test so subclasses can read its port and what it recorded, such as
        // uploads and booked items.
        backend = Host.backend();
    }

    /** Lets the main looper and the network threads run until the condition holds. */
    protected static void waitFor(String what, Callable<Boolean> condition) {
        // The deadline is 15 seconds of wall-clock time. The condition is checked before the
        // deadline, so a condition that is already true returns even after time is up.
        long deadline = System.currentTimeMillis() + 15000;
        try {
            while (true) {
                // Runs whatever is queued on the main looper, so results posted back from network
                // threads reach the views before the condition is read.
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                if (System.currentTimeMillis() > deadline) {
                    fail("timed out waiting for " + what);
                }
                // The 20 ms pause gives background threads time to progress between polls.
                Thread.sleep(20);
            }
        } catch (RuntimeException | AssertionError e) {
            // Assertion failures, including the timeout's fail, and runtime exceptions pass
            // through unchanged; only checked exceptions from the Callable or the sleep are
            // wrapped.
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        // setup() runs create, start, postCreate, resume and visible, so the returned activity is
        // laid out and on screen.
        return Robolectric.buildActivity(screen).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits until the app starts another screen, checks which one, and opens it. */
    protected static <T extends Activity> T follow(Class<T> screen) {
        final Intent[] next = new Intent[1];
        // The array cell lets the lambda keep the intent it polled. getNextStartedActivity removes
        // the intent it returns, so this is the only copy.
        waitFor("a screen to open", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull(next[0].getComponent());
        // Compares class names, so a start of the wrong screen fails here with both names shown.
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        // The screen is built from the recorded intent, extras included, because Robolectric
        // records starts but does not carry them out.
        return start(screen, next[0]);
    }

    protected static Intent nextStarted() {
        // Also removes the intent it returns, and gives null when nothing was started since the
        // last call.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static void waitForToast(String text) {
        // Only the latest toast is compared, so a later toast hides an earlier match.
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Sets the text directly, with no key events or focus change.
     */
    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    protected static void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        assertNotNull("no view " + id, view);
        view.performClick();
        // Idling after the click lets work posted by the click handler run before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Scrolls up a little, then down to the last row, which asks for more. */
    protected static void scrollToEnd(SuperRecyclerView list) {
        // The small upward scroll moves the list off its end, so the large downward scroll reaches
        // the end again and the load-more listener fires even if the list was already there;
        // 100000 px is far past any page.
        list.getRecyclerView().scrollBy(0, -200);
        list.getRecyclerView().scrollBy(0, 100000);
    }

    /**
     * Drags the list down from its top. The layout takes the pull and starts refreshing; its listener is
     * called at the end of the spinner's view animation, which Robolectric's animation runner does not
     * report, so that last step is handed on here.
     */
    protected static void pullToRefresh(SuperRecyclerView list) throws Exception {
        // The list starts at its first row, so the recycler cannot scroll further up and the
        // layout takes the drag.
        list.getRecyclerView().scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        SwipeRefreshLayout swipe = list.getSwipeToRefresh();
        float x = swipe.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        // Every event shares one timestamp. The finger goes down at y 10 and moves in 30 px steps
        // from 30 to 390 (13 moves), then lifts at 400.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 30; y <= 400; y += 30) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 400, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the pull starts a refresh", swipe.isRefreshing());
        // mListener is the private field of SwipeRefreshLayout that holds the registered listener,
        // so this depends on that field name in the support library.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /** The app's OkHttpClient, which every request of the app goes through. */
    protected static OkHttpClient appClient() {
        try {
            // Reads OkHttpRequest's static mOkHttpClient, so the tests act on the same client
            // object the app sends with; get(null) works only because the field is static.
            Field field = OkHttpRequest.class.getDeclaredField("mOkHttpClient");
            field.setAccessible(true);
            return (OkHttpClient) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app's next request to this path gets this body back, as from a failing gateway, instead of the backend's answer. */
    protected static void answerNext(String path, String body) {
        OkHttpClient client = appClient();
        // The interceptor is added only while the client's interceptor list is empty, so repeated
        // calls do not stack copies.
        if (client.interceptors().isEmpty()) {
            client.interceptors().add(chain -> {
                // remove both reads and clears the entry, so the body answers one request to that
                // path, and later requests go through to the backend.
                String next = NEXT_ANSWERS.remove(chain.request().httpUrl().encodedPath());
                // A hand-built 502 reply with an HTML media type; the app receives it as a server
                // answer that never reached the backend.
                return next == null ? chain.proceed(chain.request()) : new Response.Builder().request(chain.request())
                        .protocol(Protocol.HTTP_1_1).code(502).body(ResponseBody.create(MediaType.parse("text/html"), next)).build();
            });
        }
        // The path must equal the request's encoded path exactly, with no host or query, for
        // example /api/user/myOrder.
        NEXT_ANSWERS.put(path, body);
    }

    /** Registers the phone on the backend and stores the answer as the app's logged-in user. */
    protected UserBean signIn(String phone) {
        try {
            // Sent with HttpURLConnection rather than the app's client, so canned replies from
            // answerNext never reach it.
            HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + backend.getPort() + "/api/public/reg").openConnection();
            http.setDoOutput(true);
            // Fixed password 123456, sex 1, height 100, a birthday in epoch seconds and a
            // URL-encoded nickname; subclasses assert these as the values the screens show.
            String form = "phone=" + phone + "&password=123456&sex=1&height=100&birthday=1433779200&nickname="
                    + URLEncoder.encode("小明", "UTF-8");
            try (OutputStream out = http.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            // Only the data member is mapped to UserBean; the reply's state member is not read
            // here.
            JsonObject answer = new Gson().fromJson(new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8), JsonObject.class);
            UserBean user = new Gson().fromJson(answer.get("data"), UserBean.class);
            // Saving into the application's storage is what lets screens started afterwards see a
            // logged-in user, so call this before starting them.
            UserUtils.saveUserInfo(RuntimeEnvironment.getApplication(), user);
            return user;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
