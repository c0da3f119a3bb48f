/* Stand-in for the Baidu map SDK (not served; a renderer): a marker on the map. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * A point marker, made from {@link MarkerOptions}.
 */
public class Marker extends Overlay {

    LatLng position;
    BitmapDescriptor icon;
    boolean draggable;

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public boolean isDraggable() {
        return draggable;
    }
}
