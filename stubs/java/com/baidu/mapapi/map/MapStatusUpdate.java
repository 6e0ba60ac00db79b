/*
 * Stand-in for the Baidu map SDK (not served): a change of the map status, made by MapStatusUpdateFactory.
 */
package com.baidu.mapapi.map;

public class MapStatusUpdate {
}
