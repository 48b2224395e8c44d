package com.dornezo.calender.views;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateHelper {
    private DateHelper() {
    }

    /**
     * Today's date as the history screen shows it, e.g. 2024年3月8日.
     */
    public static String currentDate() {
        return new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(new Date());
    }
}
