package com.sydenex.www.dingdinghospital.utils;

import java.util.regex.Pattern;

public class ValidatorUtils {

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    private static final String REGEX_MOBILE = "^1\\d{10}$";

    public static boolean isMobile(String mobile) {
        return Pattern.matches(REGEX_MOBILE, mobile);
    }
}
