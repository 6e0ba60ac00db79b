package com.belnodor.template.five.menstruation;

/**
 * Gson model of one day's record in the yuejingcontentdetails reply: intercourse count, flow and
 * cramps, each as the label text the screen shows.
 */
public class YjdataBean {
    private String aiai;
    private String liuliang;
    private String tongjing;

    public String getAiai() {
        return aiai;
    }

    public String getLiuliang() {
        return liuliang;
    }

    public String getTongjing() {
        return tongjing;
    }
}
