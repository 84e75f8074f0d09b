package com.dalrolio.im.core.util;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /**
     * True for one or more decimal digits, nothing else.
     */
    public static boolean isNumeric(String s) {
        return isNotEmpty(s) && s.matches("[0-9]+");
    }
}
