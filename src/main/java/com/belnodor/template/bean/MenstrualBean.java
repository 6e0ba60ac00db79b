package com.belnodor.template.bean;

/**
 * One day of the menstrual diary's month: its date, the mark color and text, and its state in the
 * marked span (0 start, 1 end, 2 inside, 3 unmarked) with its distances to the span's ends.
 */
public class MenstrualBean {
    private int yeay;
    private int month;
    private int day;
    private int color;
    private String text;
    private int state;
    private int disStartLength;
    private int disEndLength;

    public int getYeay() {
        return yeay;
    }

    public void setYeay(int yeay) {
        this.yeay = yeay;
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

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setDisStartLength(int disStartLength) {
        this.disStartLength = disStartLength;
    }

    public void setDisEndLength(int disEndLength) {
        this.disEndLength = disEndLength;
    }
}
