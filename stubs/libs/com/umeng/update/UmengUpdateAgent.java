// Stand-in for the Umeng update SDK (not served by any registry): the update check always finds no
// update, so nothing is shown.
package com.umeng.update;

import android.content.Context;

public final class UmengUpdateAgent {

    private UmengUpdateAgent() {
    }

    /**
     * Checks for a newer app version; there never is one, so this does nothing visible.
     */
    public static void update(Context context) {
    }
}
