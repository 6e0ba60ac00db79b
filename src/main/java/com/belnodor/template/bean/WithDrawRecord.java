/*
 * One withdrawal as the withdrawrecord reply lists it (parsed with Gson): flag 1 in progress,
 * 2 paid, 3 rejected; the time it was asked for and the amount.
 */
package com.belnodor.template.bean;

public class WithDrawRecord {
    private int flag;
    private String time;
    private String amount;

    public int getFlag() {
        return flag;
    }

    public String getTime() {
        return time;
    }

    public String getAmount() {
        return amount;
    }
}
