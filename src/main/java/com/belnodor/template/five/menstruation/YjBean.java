package com.belnodor.template.five.menstruation;

/**
 * Gson model of the yuejingdatedetails reply's data: the recorded start date (year-month-day) and
 * its status ("来" when a period start is recorded).
 */
public class YjBean {
    private String date;
    private String dayima;

    public String getDate() {
        return date;
    }

    public String getDayima() {
        return dayima;
    }
}
