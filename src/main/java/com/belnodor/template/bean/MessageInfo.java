/*
 * The infolist reply (Gson): info holds the messages; status is the text shown and flag "true"
 * marks a link request still waiting for agree or refuse.
 */
package com.belnodor.template.bean;

import java.util.List;

public class MessageInfo {

    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String _id;
        private String time;
        private String status;
        private String flag;

        public String get_id() {
            return _id;
        }

        public String getTime() {
            return time;
        }

        public String getStatus() {
            return status;
        }

        public String getFlag() {
            return flag;
        }
    }
}
