/* Stand-in for the Baidu map SDK (not served): converts a point into the map's coordinate system. */
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

/**
 * Converts a point from a common coordinate system into the map's own (BD-09), with the
 * published offset formula.
 */
public class CoordinateConverter {

    /** Source coordinate systems. */
    public enum CoordType {
        /** The national (GCJ-02) system that location fixes and most map services use. */
        COMMON
    }

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    private CoordType from = CoordType.COMMON;
    private LatLng source;

    public CoordinateConverter from(CoordType type) {
        this.from = type;
        return this;
    }

    public CoordinateConverter coord(LatLng point) {
        this.source = point;
        return this;
    }

    /**
     * The converted point, or null when no point was given.
     */
    public LatLng convert() {
        if (source == null || from == null) {
            return null;
        }
        double x = source.longitude;
        double y = source.latitude;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }
}
