/*
 * Static helpers that turn "yyyy-MM-dd" strings into whole-day differences and format second-based
 * timestamps back into that pattern. Each call builds its own formatter, so the methods share no
 * state and can be called in any order.
 */
package com.belnodor.template.five;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class TimeData {

    /**
     * The first argument is the start and the second the end, so the result is end minus start;
     * the reversed order of the two parse calls below follows from that.
     */
    public static int getDateCha(String start, String end) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // Days are counted in UTC, where each is 24 hours long (no daylight-saving shift).
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        GregorianCalendar cal = new GregorianCalendar();

        Date d1 = null;
        Date d2 = null;

        try {
            d1 = df.parse(end);
            d2 = df.parse(start);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
        // Milliseconds are divided by 86,400,000 and truncated, so an end one day after the start
        // gives 1, and an end before the start gives a negative count.
        int days = (int) ((d1.getTime() - d2.getTime()) / (1000 * 3600 * 24));
        return days;

    }

    /**
     * Returns date1 minus date2 in days; input that does not parse throws an
     * IllegalArgumentException.
     */
    public static int getDateDays(String date1, String date2) {
        long betweenTime = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date date = sdf.parse(date1);
            Date dateBegin = sdf.parse(date2);
            betweenTime = date.getTime() - dateBegin.getTime();
            // Dividing step by step truncates toward zero just as a single division by 86,400,000
            // would.
            betweenTime = betweenTime / 1000 / 60 / 60 / 24;
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return (int) betweenTime;
    }

    public static String timeStamp2Date(long time) {
        // The input is in seconds; for example 86400 becomes 86,400,000 ms, which is one day after
        // the epoch, formatted in the default time zone.
        long millis = 1000 * time;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            return sdf.format(new Date(millis));
        } catch (Exception e) {
            // If formatting throws, today's date in the same pattern is returned instead.
            return getTime();
        }
    }

    public static String getTime() {
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd");
        return dateFormat.format(date);
    }

}
