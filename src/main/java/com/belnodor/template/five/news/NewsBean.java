/*
 * Models the news reply with its items two result levels deep, reached by
 * getResult().getResult().getList(). Each item holds a title, a time, a source name and a page
 * url.
 */
package com.belnodor.template.five.news;

import java.util.List;

/**
 * Reply of the news service: code "10000" and result.result.list, one page of a channel's news.
 */
public class NewsBean {

    private String code;
    private String msg;
    private ResultBeanX result;

    public ResultBeanX getResult() {
        return result;
    }

    public static class ResultBeanX {
        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }

        public static class ResultBean {
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            /**
             * One news entry whose four fields are kept as the text delivered; the time is not
             * parsed into a date.
             */
            public static class ListBean {
                private String title;
                private String time;
                private String src;
                private String url;

                public String getTitle() {
                    return title;
                }

                public String getTime() {
                    return time;
                }

                public String getSrc() {
                    return src;
                }

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
