/*
 * Computes the distance between two geographic points with the haversine formula on a sphere with
 * the earth's equatorial radius.
 */
package com.belnodor.template.utils;

/**
 * Map helpers.
 */
public class BaiduMapUtils {

    /**
     * Equatorial radius in metres; the result scales in direct proportion to it.
     */
    private static final double EARTH_RADIUS = 6378137.0;

    /**
     * Great-circle distance in metres between two points given in degrees.
     */
    public static double GetDistance(double lng1, double lat1, double lng2, double lat2) {
        // The arguments are longitude first, then latitude, for each point.
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double latDiff = radLat1 - radLat2;
        double lngDiff = Math.toRadians(lng1) - Math.toRadians(lng2);
        // Central angle in radians, e.g. two points on the equator one degree of longitude apart
        // give 0.017453 rad, times the radius about 111319 m.
        double angle = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(latDiff / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(lngDiff / 2), 2)));
        return angle * EARTH_RADIUS;
    }
}
