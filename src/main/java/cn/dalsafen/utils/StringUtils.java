/*
 * Replaces full-width parentheses with ASCII ones; empty input comes back empty.
 */
package cn.dalsafen.utils;

import android.text.TextUtils;

public class StringUtils {
    public static String normalizeParentheses(String text) {
        String parentheses = "";
        return parentheses + (!TextUtils.isEmpty(text) ? text.replace("（", "(").replace("）", ")") : text);
    }
}
