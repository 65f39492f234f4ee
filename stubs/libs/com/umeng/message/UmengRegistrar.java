// Stand-in for the Umeng push SDK's token store (a push service; the served push SDK lacks this class):
// reads the device token that PushAgent made and kept in SharedPreferences.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class UmengRegistrar {

    static final String PREFS = "umeng_push_stand_in";
    static final String KEY_TOKEN = "device_token";

    private UmengRegistrar() {
    }

    /**
     * The kept device token, or null while push has never been enabled on this device.
     */
    public static String getRegistrationId(Context context) {
        return prefs(context).getString(KEY_TOKEN, null);
    }

    /**
     * Makes the token on the first call (random UUID as 32 hex digits) and keeps it; later calls
     * answer the kept one.
     */
    static String obtainToken(Context context) {
        SharedPreferences prefs = prefs(context);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_TOKEN, token).commit();
        }
        return token;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
