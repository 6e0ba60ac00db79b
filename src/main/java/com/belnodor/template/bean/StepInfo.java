package com.belnodor.template.bean;

/**
 * One saved walk or run as user/readrunning lists it: its date, run time and step count.
 */
public class StepInfo {
    private String date;
    private String runtime;
    private String step;

    public String getDate() {
        return date;
    }

    public String getRuntime() {
        return runtime;
    }

    public String getStep() {
        return step;
    }
}
