package com.sydenex.www.dingdinghospital.testhost;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command: runs the backend stand-in on 127.0.0.1 and launches the manifest's launcher
 * activity under Robolectric, which prints the screen that it reaches.
 */
public final class StartApp {
    private StartApp() {
    }

    public static void main(String[] args) throws Exception {
        System.out.println("Backend stand-in at http://127.0.0.1:" + Host.backend().getPort());
        Result result = JUnitCore.runClasses(Class.forName("com.sydenex.www.dingdinghospital.LaunchApp"));
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        Host.backend().stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
