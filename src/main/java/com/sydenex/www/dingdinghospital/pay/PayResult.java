/*
 * Picks the resultStatus value out of Alipay's raw answer by splitting it at semicolons; the memo
 * and result parts are skipped.
 */
package com.sydenex.www.dingdinghospital.pay;

import android.text.TextUtils;

/**
 * Alipay's answer "resultStatus={9000};memo={...};result={...}": its status.
 */
public class PayResult {

    private String resultStatus;

    public PayResult(String rawResult) {
        // Null or empty input leaves resultStatus null.
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        String[] resultParams = rawResult.split(";");
        for (String resultParam : resultParams) {
            if (resultParam.startsWith("resultStatus={")) {
                resultStatus = getValue(resultParam, "resultStatus");
            }
        }
    }

    private String getValue(String content, String key) {
        String prefix = key + "={";
        // For "resultStatus={9000}" the prefix is 14 characters long, so the substring runs from
        // index 14 to the last closing brace and gives "9000".
        return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
    }

    /**
     * "9000" paid, "8000" being confirmed, anything else failed or cancelled.
     */
    public String getResultStatus() {
        return resultStatus;
    }
}
