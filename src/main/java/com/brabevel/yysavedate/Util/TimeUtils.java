package com.brabevel.yysavedate.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;

/**
 * Dates are shown and stored as text like "2024年03月05日", in local time.
 */
public class TimeUtils {

    // SimpleDateFormat is not thread-safe, so each call gets its own.
    private static SimpleDateFormat format() {
        return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
    }

    public static String getCurrentDate() {
        return paseDate(System.currentTimeMillis());
    }

    public static String paseDate(long time) {
        return format().format(time);
    }

    /**
     * Local midnight of the given date text in ms, or 0 if it cannot be parsed.
     */
    public static long getLongTime(String date) {
        try {
            return format().parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Whole days from today to the day of end: today 0, tomorrow 1, yesterday -1.
     */
    public static int delayTime(long end) {
        long days = getLongTime(paseDate(end)) - getLongTime(getCurrentDate());
        // Rounding absorbs the hour gained or lost across a DST change.
        return (int) Math.round(days / 86400000d);
    }

    public static String getWeekDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday).
        return "星期" + "日一二三四五六".charAt(calendar.get(Calendar.DAY_OF_WEEK) - 1);
    }

    /**
     * A new unique ID made of hex digits only, so it also works as a file name.
     */
    public static String createID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
