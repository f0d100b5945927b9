package com.taldedor.company.nofire.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class StringUtils {

    /**
     * A numeric text as float; null, empty or unparseable text gives 0.
     */
    public static float str2Float(String s) {
        if (TextUtils.isEmpty(s)) return 0f;
        try {
            return Float.parseFloat(s.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /**
     * The value with scale decimals, rounded half up (scale 0 gives an integer text).
     */
    public static String double2String(double value, int scale) {
        if (Double.isNaN(value) || Double.isInfinite(value)) return String.valueOf(value);
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * "--" in place of a missing value (null, empty or "null").
     */
    public static String nullToLine(String s) {
        if (TextUtils.isEmpty(s) || "null".equals(s)) return "--";
        return s;
    }

    /**
     * "" in place of a missing value (null or "null").
     */
    public static String nullToNull(String s) {
        if (s == null || "null".equals(s)) return "";
        return s;
    }

    /**
     * A server time as "yyyy-MM-dd HH:mm:ss": a 'T' separator becomes a space and fractions of a
     * second or a zone are dropped. Missing values (null, "" or "null") give "".
     */
    public static String dateFormat(String s) {
        if (TextUtils.isEmpty(s) || "null".equals(s)) return "";
        s = s.trim();
        s = s.replace('T', ' ');
        if (s.contains(".")) {
            s = s.substring(0, s.indexOf("."));
        }
        if (s.length() > 19) {
            s = s.substring(0, 19);
        }
        return s;
    }
}
