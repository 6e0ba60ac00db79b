/*
 * Exposes the search reply through getters only, so callers can read it but not fill it. A caller
 * walking from getData() down to getList() has to check each step for null, because any level that
 * was never set comes back as null.
 */
package com.belnodor.template.five.music;

import java.util.List;

/**
 * Reply of the song search: the songs in data.song.list.
 */
public class MusicListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private SongBean song;

        public SongBean getSong() {
            return song;
        }

        public static class SongBean {
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {
                private String songname;
                private String songmid;

                public String getSongname() {
                    return songname;
                }

                public String getSongmid() {
                    return songmid;
                }
            }
        }
    }
}
