package com.belnodor.template.bean;

/**
 * One row of the recommend list; its type picks the row kind (0 banner, 1 shortcut buttons).
 */
public class RecomendDownLoadInfo {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
