package com.belnodor.template.five.music;

/**
 * A row of the recommended list: singer, song name and the song id the play address is asked by.
 */
public class NewMusicBean {
    private String singer;
    private String songname;
    private String songmid;

    public NewMusicBean(String singer, String songname, String songmid) {
        this.singer = singer;
        this.songname = songname;
        this.songmid = songmid;
    }

    public String getSinger() {
        return singer;
    }

    public String getSongname() {
        return songname;
    }

    public String getSongmid() {
        return songmid;
    }
}
