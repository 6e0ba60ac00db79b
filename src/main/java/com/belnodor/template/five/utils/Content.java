package com.belnodor.template.five.utils;

/**
 * Keys and names shared by the five/ screens.
 */
public class Content {

    /**
     * Music service of MusicActivity: the recommended list (its key is this address), song
     * search (key "bbb", the recommended list's search with the typed name) and play addresses
     * (key "aaa": the code names no address, this is a placeholder). System property music.url,
     * if set, replaces the scheme and host of these addresses.
     */
    public static final String MUSIC_RECOMMEND = "https://c.y.qq.com/soso/fcgi-bin/client_search_cp?p=3&n=99&w=经典&format=json";
    public static final String MUSIC_SEARCH = "https://c.y.qq.com/soso/fcgi-bin/client_search_cp?p=1&n=99&format=json";
    public static final String MUSIC_PLAY = "https://music.example/song/url";

    public static void getRecommend(OkhttpCallBack callBack) {
        OkHttp3Utils.doGet(music(MUSIC_RECOMMEND), MUSIC_RECOMMEND, callBack);
    }

    public static void searchSong(String songname, OkhttpCallBack callBack) {
        OkHttp3Utils.doGet(okhttp3.HttpUrl.get(music(MUSIC_SEARCH)).newBuilder()
                .addQueryParameter("w", songname).build().toString(), "bbb", callBack);
    }

    public static void opMusic(String songmid, OkhttpCallBack callBack) {
        OkHttp3Utils.doGet(okhttp3.HttpUrl.get(music(MUSIC_PLAY)).newBuilder()
                .addQueryParameter("songmid", songmid).build().toString(), "aaa", callBack);
    }

    private static String music(String address) {
        String base = System.getProperty("music.url");
        return base == null ? address : base + address.substring(address.indexOf('/', "https://".length()));
    }

    /**
     * ShareUtils key of the chosen light colour: "white", "red", "blue" or "green".
     */
    public static final String Light = "light";

    public static final String Light_White = "白色";
    public static final String Light_Red = "红色";
    public static final String Light_Blue = "蓝色";
    public static final String Light_Green = "绿色";

    /**
     * News service: system property news.url, this placeholder by default.
     */
    public static final String NEWS_URL = "http://news.example/news/get";

    /**
     * News of channel label from item offset start; the answer goes to click on OkHttp's thread.
     */
    public static void getNews(String label, String start, final OkHttpClick click) {
        final String url = okhttp3.HttpUrl.get(System.getProperty("news.url", NEWS_URL)).newBuilder()
                .addQueryParameter("channel", label)
                .addQueryParameter("start", start)
                .build().toString();
        OkHttp3Utils.doGet(url, url, new OkhttpCallBack() {
            @Override
            public void onFailure(okhttp3.Call call, java.io.IOException e) {
                click.fail(call, e, url);
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response, String key) throws java.io.IOException {
                click.success(call, response, key);
            }
        });
    }
}
