/*
 * Starts SplashActivity under Robolectric and advances the main looper by half a second. It then
 * starts the activity named in the intent that nextStarted returns, prints that screen's class
 * name, and walks its window's view tree depth first. For each shown TextView with non-empty text,
 * it prints the text.
 */
package com.sydenex.www.dingdinghospital;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydenex.www.dingdinghospital.activity.SplashActivity;

import org.junit.Test;

import java.time.Duration;

/** Run by the start command (not by the tests): launches SplashActivity and prints where it leads. */
public class LaunchApp extends AppTest {

    @Test
    public void launch() throws Exception {
        start(SplashActivity.class);
        // The main looper is paused under Robolectric, so this runs each task posted with a delay
        // of up to 500 ms before the next intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent next = nextStarted();
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Activity screen = start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        System.out.println("Screen reached: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  shows: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
