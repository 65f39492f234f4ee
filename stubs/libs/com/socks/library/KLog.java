// Stand-in for the KLog logging library (not served by any registry): logs through android.util.Log.
package com.socks.library;

import android.util.Log;

/**
 * The two forms the app calls: one message, no tag. The message is written with
 * String.valueOf, so a null message logs "null".
 */
public final class KLog {

    private static final String TAG = "KLog";

    private KLog() {
    }

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
