package com.valvotra.baselib.util;

import java.util.regex.Pattern;

public class PhoneUtils {

    /**
     * Mainland mobile numbers: 11 digits, a leading 1, then 3-9.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isValidPhone(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }
}
