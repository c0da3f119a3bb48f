package com.seltenex.jianghuaitong.step.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates used as keys of the daily step records.
 */
public class TimeUtil {

    private TimeUtil() {
    }

    /**
     * Today as yyyy-MM-dd, the key of the step table.
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }
}
