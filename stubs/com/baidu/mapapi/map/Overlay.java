/* Stand-in for the Baidu map SDK (not served; a renderer): something drawn on the map. */
package com.baidu.mapapi.map;

/**
 * An overlay added to a {@link BaiduMap}.
 */
public abstract class Overlay {

    int zIndex;
    BaiduMap map;

    public int getZIndex() {
        return zIndex;
    }

    /**
     * Takes the overlay off its map.
     */
    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
        }
    }
}
