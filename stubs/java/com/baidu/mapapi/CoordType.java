/*
 * Stand-in for the Baidu map SDK (not served): the coordinate system of map and location data.
 */
package com.baidu.mapapi;

public enum CoordType {
    BD09LL
}
