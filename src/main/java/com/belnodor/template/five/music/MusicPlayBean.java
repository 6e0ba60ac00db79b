package com.belnodor.template.five.music;

import java.util.List;

/**
 * Reply of the play-address request: req_0.data.sip holds the hosts and midurlinfo the track
 * parts (purl) of the download address.
 */
public class MusicPlayBean {
    private Req0Bean req_0;

    public Req0Bean getReq_0() {
        return req_0;
    }

    public static class Req0Bean {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private List<String> sip;
            private List<MidurlinfoBean> midurlinfo;

            public List<String> getSip() {
                return sip;
            }

            public List<MidurlinfoBean> getMidurlinfo() {
                return midurlinfo;
            }

            public static class MidurlinfoBean {
                private String purl;

                public String getPurl() {
                    return purl;
                }
            }
        }
    }
}
