package com.belnodor.template.five.selfvideo;

/**
 * A row of the video list: title, thumbnail drawable and duration text.
 */
public class SelfBean {
    private String title;
    private int image;
    private String time;

    public SelfBean(String title, int image, String time) {
        this.title = title;
        this.image = image;
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public int getImage() {
        return image;
    }

    public String getTime() {
        return time;
    }
}
