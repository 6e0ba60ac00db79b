/*
 * Ids of the data binding variables, as the data binding generator would have made them.
 */
package com.belnodor.template;

public class BR {
    public static final int _all = 0;
    public static final int presenter = 1;
}
