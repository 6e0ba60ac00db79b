/*
 * Stand-in for CalendarView (com.haibin, not served by Maven Central): one date (month 1-12)
 * with the marks ("schemes") drawn on it. toString() is the date as yyyyMMdd, the key of the
 * map given to CalendarView.setSchemeDate. No lunar calendar: getLunar() is empty.
 */
package com.haibin.calendarview;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class Calendar {
    private int year;
    private int month;
    private int day;
    private int schemeColor;
    private String scheme;
    private final List<Scheme> schemes = new ArrayList<>();

    /** One mark: a colour and a short text. */
    public static class Scheme {
        private int color;
        private String scheme;

        public Scheme() {
        }

        Scheme(int color, String scheme) {
            this.color = color;
            this.scheme = scheme;
        }
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /** Day of the week, 0 for Sunday to 6 for Saturday. */
    public int getWeek() {
        return new GregorianCalendar(year, month - 1, day).get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    public String getLunar() {
        return "";
    }

    /** The colour drawn for this date: the one set here, else the first scheme's. */
    public int getSchemeColor() {
        if (schemeColor == 0) {
            for (Scheme s : schemes) {
                if (s.color != 0) {
                    return s.color;
                }
            }
        }
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public void addScheme(Scheme scheme) {
        schemes.add(scheme);
    }

    public void addScheme(int color, String scheme) {
        schemes.add(new Scheme(color, scheme));
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%d%02d%02d", year, month, day);
    }
}
