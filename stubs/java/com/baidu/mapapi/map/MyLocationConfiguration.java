/*
 * Stand-in for the Baidu map SDK (not served): how the location layer shows the user's position.
 */
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

    public enum LocationMode {
        NORMAL
    }
}
