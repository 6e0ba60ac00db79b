/*
 * Stand-in for the Baidu map SDK (not served): the map's controls.
 */
package com.baidu.mapapi.map;

public class UiSettings {
    private boolean compassEnabled = true;

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }
}
