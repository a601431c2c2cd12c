package com.hzw.baselib.util;

public class StringUtil {

    /** True for null or "". */
    public static boolean isEmpty(String s) {
        // A string of spaces counts as not empty.
        return s == null || s.isEmpty();
    }
}
