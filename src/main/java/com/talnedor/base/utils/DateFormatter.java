/*
 * Formats and parses dates with SimpleDateFormat in the Locale.CHINA locale and the JVM default
 * time zone, and reads the hour and minute fields through Calendar. Each call builds its own
 * formatter, so no SimpleDateFormat instance is shared between calls.
 */
package com.talnedor.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.jvm.internal.Intrinsics;

public final class DateFormatter {
    /**
     * Single shared instance; the class keeps no state of its own.
     */
    public static final DateFormatter instance = new DateFormatter();

    private DateFormatter() {
    }

    public final String format(Date date, String formatType) {
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(formatType, "formatType");
        SimpleDateFormat sdf = new SimpleDateFormat(formatType, Locale.CHINA);
        sdf.setTimeZone(getDefaultTimeZone());
        String res = sdf.format(date);
        Intrinsics.checkNotNullExpressionValue(res, "sdf.format(date)");
        return res;
    }

    /**
     * A null date gives the empty string instead of failing the null check that format applies.
     */
    public final String formatOrEmpty(Date date, String pattern) {
        Intrinsics.checkNotNullParameter(pattern, "pattern");
        if (date != null) {
            SimpleDateFormat df = new SimpleDateFormat(pattern, Locale.CHINA);
            df.setTimeZone(getDefaultTimeZone());
            String res = df.format(date);
            Intrinsics.checkNotNullExpressionValue(res, "df.format(date)");
            return res;
        } else {
            return "";
        }
    }

    /**
     * Read on every call, so a later change to the default zone affects the calls that follow.
     */
    public final TimeZone getDefaultTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        Intrinsics.checkNotNullExpressionValue(tz, "TimeZone.getDefault()");
        return tz;
    }

    public final int getHourOfDay(Date date) {
        Intrinsics.checkNotNullParameter(date, "date");
        // Calendar.getInstance uses the default zone, the same zone the formatters are given.
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // 0–23 in the default zone; 14:05 gives 14.
        return c.get(Calendar.HOUR_OF_DAY);
    }

    public final int getMinute(Date date) {
        Intrinsics.checkNotNullParameter(date, "date");
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // 14:05 gives 5.
        return c.get(Calendar.MINUTE);
    }

    /**
     * SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of failing,
     * and parse may stop before the end of strTime and ignore the rest.
     */
    public final Date parse(String strTime, String formatType) {
        Intrinsics.checkNotNullParameter(strTime, "strTime");
        Intrinsics.checkNotNullParameter(formatType, "formatType");
        SimpleDateFormat sdf = new SimpleDateFormat(formatType, Locale.CHINA);
        sdf.setTimeZone(getDefaultTimeZone());
        Date res;
        try {
            res = sdf.parse(strTime);
        } catch (ParseException e) {
            // A ParseException leaves unchecked through sneakyThrow; the throw keyword only tells
            // the compiler that this branch ends, because sneakyThrow never returns.
            throw sneakyThrow(e);
        }
        Intrinsics.checkNotNullExpressionValue(res, "date");
        return res;
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast has no effect at run time and the original exception propagates
        // unchanged.
        throw (T) thrown;
    }
}
