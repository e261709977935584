/*
 * Static checks on entered text, where each alias method calls one shared body so every name gives
 * the same answer.
 */
package com.qb.xiangdaikuan.tool.util;

import java.util.UUID;

/**
 * Checks on what the user typed. The screens use several names for the same check; the aliases
 * share one body.
 */
public class InputValidator {

    /** True for null, "" and whitespace only. */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static boolean isBlank(String text) {
        return isEmpty(text);
    }

    public static boolean isInvalidInput(String text) {
        return isEmpty(text);
    }

    /** An 11-digit mainland China mobile number. */
    public static boolean isPhoneNumber(String text) {
        // matches() needs the whole string to fit: 11 digits, starting with 1 and then 3 to 9.
        // Spaces or a country prefix make it fail.
        return text != null && text.matches("1[3-9]\\d{9}");
    }

    public static boolean isValidPhone(String text) {
        return isPhoneNumber(text);
    }

    public static boolean isMobileNumber(String text) {
        return isPhoneNumber(text);
    }

    /** True when text holds anything but ASCII letters, digits and punctuation. */
    public static boolean containsIllegalChar(String text) {
        // Unlike the other checks, this one calls matches on text directly, so text must not be
        // null. An empty string fits the pattern and returns false.
        return !text.matches("[A-Za-z0-9\\p{Punct}]*");
    }

    /** A random token that marks "a verification code was requested". */
    public static String createToken() {
        // A random UUID string, not a numeric code, so it can't be compared with a code that the
        // user types.
        return UUID.randomUUID().toString();
    }

    public static String generateCode() {
        return createToken();
    }
}
