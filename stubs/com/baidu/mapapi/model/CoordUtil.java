// Stand-in for Baidu map SDK's CoordUtil (the map SDK is not rebuilt): ll2mc is the plain spherical
// Mercator projection (metres), not Baidu's own BD09MC offsets.
package com.baidu.mapapi.model;

import com.baidu.mapapi.model.inner.GeoPoint;

public class CoordUtil {
    private static final double EARTH_RADIUS = 6378137.0;

    /** Latitude/longitude to Mercator x (as longitude) and y (as latitude); null for null. */
    public static GeoPoint ll2mc(LatLng latLng) {
        if (latLng == null) {
            return null;
        }
        double x = EARTH_RADIUS * Math.toRadians(latLng.longitude);
        double y = EARTH_RADIUS * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latLng.latitude) / 2));
        return new GeoPoint(y, x);
    }
}
