// Stand-in for the Umeng push SDK's PushAgent (a push service: plain stand-in, no network):
// enabling push makes and keeps a device token and hands it to the callback on the main thread.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PushAgent {

    private final Context context;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The agent holds nothing but the application context (the token lives in
     * SharedPreferences), so every call answers a fresh agent for the current application.
     */
    public static PushAgent getInstance(Context context) {
        return new PushAgent(context);
    }

    /**
     * Registers the device: the token is made on the first call and kept.
     */
    public void enable() {
        UmengRegistrar.obtainToken(context);
    }

    /**
     * Registers the device and posts the token to the callback on the main looper.
     */
    public void enable(final IUmengRegisterCallback callback) {
        final String token = UmengRegistrar.obtainToken(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onRegistered(token);
            }
        });
    }
}
