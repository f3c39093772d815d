/*
 * Static predicates over form text. The pattern checks compile their pattern on each call and use
 * matches(), so the whole string must fit and surrounding spaces make input fail.
 */
package com.vn.pelrira.lib.utils;

import com.vn.pelrira.core.widgets.inputs.GTNormalInputPassWord;

import java.util.regex.Pattern;

/**
 * Input checks shared by the login, register, profile and invoice forms (the same rules as the
 * agent app's BaseFragment). Null input is never valid.
 */
public class GTValidData {
    /**
     * Whole-string alternatives: ten digits starting 09, 07, 03, 05 or 08; eleven digits starting
     * 01; 84 followed by 9 or 10 digits; 084 followed by 8 or 9. A leading + or any space fails.
     */
    public static final String MOBILE = "(09)[0-9]{8}|(07)[0-9]{8}|(03)[0-9]{8}|(05)[0-9]{8}|(01)[0-9]{9}|(08)[0-9]{8}|(84)[0-9]{9,10}|(084)[0-9]{8,9}";
    public static final String EMAIL = "^[_A-Za-z0-9-+]+(\\.[_A-Za-z0-9-+]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,4})$";

    public static boolean isValidEmail(String email) {
        return email != null && Pattern.compile(EMAIL, Pattern.CASE_INSENSITIVE).matcher(email).matches();
    }

    public static boolean isEmailValid(String email) {
        return isValidEmail(email);
    }

    public static boolean isValidPhone(String phone) {
        return phone != null && Pattern.compile(MOBILE, Pattern.CASE_INSENSITIVE).matcher(phone).matches();
    }

    /** 8 to 20 characters. */
    public static boolean isValidPassword(String password) {
        // The null check runs first, so the shared password rule never receives null.
        return password != null && GTNormalInputPassWord.isValidPassword(password);
    }

    public static boolean containsDigit(String s) {
        if (s == null) return false;
        for (char c : s.toCharArray()) {
            if (Character.isDigit(c)) return true;
        }
        return false;
    }
}
