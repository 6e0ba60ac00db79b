/*
 * One linked account of the connlist reply (Gson): its link id and the display name shown.
 */
package com.belnodor.template.bean;

public class RelatedItem {

    private String id;
    private String display_name;

    public String getId() {
        return id;
    }

    public String getDisplay_name() {
        return display_name;
    }
}
