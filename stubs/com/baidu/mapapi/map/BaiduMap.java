/* Stand-in for the Baidu map SDK (not served; a renderer): the map of a MapView, which records overlays and status. */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the overlays added and the map status last set; nothing is drawn.
 */
public class BaiduMap {

    private final MapView view;
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private MapStatus status = new MapStatus(null, 12f);

    BaiduMap(MapView view) {
        this.view = view;
    }

    /**
     * Adds the overlay the options describe and returns it (a {@link Marker} for {@link MarkerOptions}).
     */
    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        view.invalidate();
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        if (overlays.remove(overlay)) {
            overlay.map = null;
            view.invalidate();
        }
    }

    /**
     * Removes every overlay.
     */
    public void clear() {
        for (Overlay o : overlays) {
            o.map = null;
        }
        overlays.clear();
        view.invalidate();
    }

    /**
     * Applies the change at once (there is no animation).
     */
    public void animateMapStatus(MapStatusUpdate update) {
        status = update.applyTo(status);
        view.invalidate();
    }

    public MapStatus getMapStatus() {
        return status;
    }

    /**
     * The overlays on the map, oldest first (stand-in only: lets a test read what was added).
     */
    public List<Overlay> getOverlays() {
        return Collections.unmodifiableList(overlays);
    }
}
