/*
 * One stored SMS as SMSHandler receives it: the id of its row in the SMS store.
 */
package com.belnodor.template;

public class MessageItem {
    private long id;

    public long getId() {
        return id;
    }
}
