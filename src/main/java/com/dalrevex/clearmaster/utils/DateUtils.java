package com.dalrevex.clearmaster.utils;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /**
     * Uses the default time zone. The year must match as well as DAY_OF_YEAR, so Jan 1 of two
     * years differ.
     */
    public static boolean isSameDay(Date date1, Date date2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTime(date1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(date2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }
}
