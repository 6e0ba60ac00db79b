package com.belnodor.template.bean;

import java.util.List;

/**
 * The getconperson reply (read with Gson): the phones of the linked contacts in data. mAddr is
 * the address of the help request, set by the presenter for the help SMS.
 */
public class CounBean {
    private List<String> data;
    public transient String mAddr;

    public List<String> getData() {
        return data;
    }
}
