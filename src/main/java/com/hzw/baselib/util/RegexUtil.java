package com.hzw.baselib.util;

import java.util.regex.Pattern;

public class RegexUtil {

    /** A mainland China mobile number: 11 digits, 1 then 3-9 then nine more. */
    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");

    /**
     * matches() needs the whole string to fit; null gives false.
     */
    public static boolean isMobile(String s) {
        return s != null && MOBILE.matcher(s).matches();
    }
}
