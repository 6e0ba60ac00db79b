/*
 * Holds a parsed search reply: a list of entries, each with id, title name, time and audio file,
 * all as strings. With no setters or constructors, values can only arrive by reflection, such as a
 * JSON library writing the private fields.
 */
package com.belnodor.template.five.ttx;

import java.util.List;

/**
 * Reply of user/listenworldsearch: the items of a category in returninfo.
 */
public class SearchTtxBean {

    /**
     * Stays null when the reply carried no such list, so callers must check before iterating.
     */
    private List<ReturninfoBean> returninfo;

    public List<ReturninfoBean> getReturninfo() {
        return returninfo;
    }

    /**
     * One result entry; every field is null if the reply left it out.
     */
    public static class ReturninfoBean {
        private String id;
        private String titlename;
        private String time;
        private String audiofile;

        public String getId() {
            return id;
        }

        public String getTitlename() {
            return titlename;
        }

        public String getTime() {
            return time;
        }

        public String getAudiofile() {
            return audiofile;
        }
    }
}
