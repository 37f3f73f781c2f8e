/*
 * Null-safe string checks: emptiness, equality, and whole-string pattern tests for mobile numbers,
 * passwords and digits.
 */
package com.sysanix.panda.utils;

/**
 * 字符串校验
 */
public final class StringUtil {

    private StringUtil() {
    }

    /**
     * null、空白或 "null" 都算空
     */
    public static boolean isEmpty(String str) {
        // Trims before comparing, so " NULL " also counts as empty.
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    public static boolean isEquals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * 11 位手机号，以 1 开头
     */
    public static boolean checkMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    /**
     * 密码 6-16 位，不含空白
     */
    public static boolean checkPassword(String password) {
        return password != null && password.matches("\\S{6,16}");
    }

    public static boolean isNumber(String str) {
        // Needs at least one digit, so the empty string and -1 both fail.
        return str != null && str.matches("\\d+");
    }
}
