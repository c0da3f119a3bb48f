/* Stand-in for the Baidu map SDK (not served; a renderer): a marker image, kept as a drawable id. */
package com.baidu.mapapi.map;

/**
 * The image of a marker.
 */
public class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
