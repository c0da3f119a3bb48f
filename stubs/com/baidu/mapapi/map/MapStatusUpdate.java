/* Stand-in for the Baidu map SDK (not served; a renderer): a change of the map status. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * A change to apply to a {@link MapStatus}; made by {@link MapStatusUpdateFactory}.
 */
public final class MapStatusUpdate {

    private final LatLng target;
    private final float zoom;

    MapStatusUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    MapStatus applyTo(MapStatus current) {
        return new MapStatus(target != null ? target : current.target, Float.isNaN(zoom) ? current.zoom : zoom);
    }
}
