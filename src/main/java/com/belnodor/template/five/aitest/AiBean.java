package com.belnodor.template.five.aitest;

import java.util.List;

/**
 * Gson model of the zhinengdetectlist reply's info: the number of health-check records and the
 * records, newest first.
 */
public class AiBean {
    private int count;
    private List<RecordsBean> records;

    public int getCount() {
        return count;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    /**
     * One check: its time (et) and the five values as display text.
     */
    public static class RecordsBean {
        private String et;
        private String xinlv;
        private String xueya;
        private String xueyang;
        private String xueyend;
        private String bmi;

        public String getEt() {
            return et;
        }

        public String getXinlv() {
            return xinlv;
        }

        public String getXueya() {
            return xueya;
        }

        public String getXueyang() {
            return xueyang;
        }

        public String getXueyend() {
            return xueyend;
        }

        public String getBmi() {
            return bmi;
        }
    }
}
