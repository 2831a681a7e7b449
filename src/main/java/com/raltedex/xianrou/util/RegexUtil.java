/*
 * Null or empty input returns false before the pattern runs, and input is not trimmed, so a number
 * with a leading space fails.
 */
package com.raltedex.xianrou.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class RegexUtil
{
    /**
     * 大陆手机号：1 开头的 11 位数字，第二位为 3-9
     */
    private static final Pattern MOBILE_EXACT = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobileExact(String input)
    {
        return !TextUtils.isEmpty(input) && MOBILE_EXACT.matcher(input).matches();
    }
}
