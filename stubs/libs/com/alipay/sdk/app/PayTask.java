// Stand-in for Alipay's PayTask (billing; the Alipay SDK is not served by any registry): every payment
// answers unpaid, cancelled by the user. Only test code may set `answer` to make it answer paid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    /** Alipay's result string for a payment the user cancelled. */
    public static final String CANCELLED = "resultStatus={6001};memo={用户取消};result={}";

    /**
     * Test hook: null (the default) answers CANCELLED. Only tests set it, for instance to
     * "resultStatus={9000};memo={};result={...}" for a paid order. Main code never sets it.
     */
    public static String answer = null;

    public PayTask(Activity activity) {
    }

    /**
     * Answers Alipay's result string for the order; shows nothing.
     */
    public String pay(String orderInfo, boolean showLoading) {
        String result = answer;
        return result != null ? result : CANCELLED;
    }
}
