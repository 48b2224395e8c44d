package com.dornezo.calender.views;

import java.text.SimpleDateFormat;
import java.util.Calendar;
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

    /**
     * The period that a fortune of this type (today, tomorrow, week, month, year) fetched now
     * belongs to: today's date, this week's Monday, this month or this year. A stored fortune is
     * shown only while its period has not changed.
     */
    public static String period(String type) {
        Calendar day = Calendar.getInstance();
        String pattern = "yyyy-MM-dd";
        if ("week".equals(type)) {
            day.add(Calendar.DAY_OF_MONTH, -((day.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        } else if ("month".equals(type)) {
            pattern = "yyyy-MM";
        } else if ("year".equals(type)) {
            pattern = "yyyy";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(day.getTime());
    }
}
