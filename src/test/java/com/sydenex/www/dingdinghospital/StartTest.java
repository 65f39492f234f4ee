/*
 * Two tests each start SplashActivity, advance the main looper by 500 ms so delayed tasks run, and
 * pass follow the activity expected next. That is GuideActivity when nothing was done first, and
 * MainActivity after signIn with a phone number.
 */
package com.sydenex.www.dingdinghospital;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sydenex.www.dingdinghospital.activity.GuideActivity;
import com.sydenex.www.dingdinghospital.activity.MainActivity;
import com.sydenex.www.dingdinghospital.activity.SplashActivity;

import org.junit.Test;

import java.time.Duration;

public class StartTest extends AppTest {

    @Test
    public void withoutStoredUserSplashOpensGuide() {
        start(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        follow(GuideActivity.class);
    }

    @Test
    public void withStoredUserSplashOpensMain() {
        signIn("13700000001");
        start(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        follow(MainActivity.class);
    }
}
