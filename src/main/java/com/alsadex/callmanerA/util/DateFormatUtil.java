/*
 * Formats either the current time or a given epoch-millisecond value into fixed text patterns,
 * creating one SimpleDateFormat per call with the device's default locale and time zone. The
 * methods share no state, so they can be called in any order.
 */
package com.alsadex.callmanerA.util;

import java.sql.Date;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;

public class DateFormatUtil {
    /**
     * Returns today's date as a four-digit year, month and day joined by hyphens, followed by one
     * trailing space that the caller receives as part of the string.
     */
    public static String Date() {
        Date date = new Date(System.currentTimeMillis());

        SimpleDateFormat simpl = new SimpleDateFormat("yyyy-MM-dd ");
        return simpl.format(date);
    }

    public static String MillToDate() {
        Date date = new Date(System.currentTimeMillis());

        // Korean year, month and day markers follow each field.
        SimpleDateFormat simpl = new SimpleDateFormat("yyyy년 MM월 dd일");
        return simpl.format(date);
    }

    /**
     * Takes milliseconds since the epoch and prints them on a 24-hour clock with millisecond
     * precision.
     */
    public static String MillToDateNTime(long l) {
        Timestamp st = new Timestamp(l);
        SimpleDateFormat simpl = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        String after = simpl.format(st);

        return after;
    }

    /**
     * Like the other MillTo methods, this reads a clock field of the instant in the default zone
     * rather than a duration. For example, 3600000 ms gives "01" only where the zone offset is
     * zero.
     */
    public static String MillToHour(long l) {
        Timestamp st = new Timestamp(l);

        SimpleDateFormat simpl = new SimpleDateFormat("HH");
        String after = simpl.format(st);

        return after;
    }

    public static String MillToMin(long l) {
        Timestamp st = new Timestamp(l);

        SimpleDateFormat simpl = new SimpleDateFormat("mm");
        String after = simpl.format(st);

        return after;
    }

    public static String MillToMinSec(long l) {
        Timestamp st = new Timestamp(l);

        // A duration such as 90000 ms yields "01분30초" only where the zone offset is a whole number
        // of hours, because the minutes and seconds are read from the instant.
        SimpleDateFormat simpl = new SimpleDateFormat("mm분ss초");
        String after = simpl.format(st);

        return after;
    }

    public static String MillToSec(long l) {
        Timestamp st = new Timestamp(l);

        SimpleDateFormat simpl = new SimpleDateFormat("ss");
        String after = simpl.format(st);

        return after;
    }

    public static String MillToTime(long l) {
        Timestamp st = new Timestamp(l);

        SimpleDateFormat simpl = new SimpleDateFormat("HH:mm:ss");
        String after = simpl.format(st);

        return after;
    }

    public static String currentTime() {
        Timestamp st = new Timestamp(System.currentTimeMillis());

        // Gives six digits with no separators, hour first on a 24-hour clock.
        SimpleDateFormat simpl = new SimpleDateFormat("HHmmss"); //Time
        String after = simpl.format(st);
        return after;
    }

    public static String today() {
        Date date = new Date(System.currentTimeMillis());

        // Gives only the two-digit day of the month.
        SimpleDateFormat simpl = new SimpleDateFormat("dd");
        return simpl.format(date);
    }
}
