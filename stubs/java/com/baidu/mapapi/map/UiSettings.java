/*
 * Stand-in for the Baidu map SDK (not served): the map's controls.
 */
package com.baidu.mapapi.map;

public class UiSettings {

    public void setCompassEnabled(boolean enabled) {
    }
}
