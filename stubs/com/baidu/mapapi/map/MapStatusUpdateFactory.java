/* Stand-in for the Baidu map SDK (not served; a renderer): makes map status changes. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Makes {@link MapStatusUpdate}s.
 */
public class MapStatusUpdateFactory {

    private MapStatusUpdateFactory() {
    }

    public static MapStatusUpdate newLatLngZoom(LatLng target, float zoom) {
        return new MapStatusUpdate(target, zoom);
    }
}
