/* Stand-in for the Baidu map SDK (not served; an outside service): parameters of a nearby place search. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

/**
 * Keyword, centre, radius (metres), order and page size of a nearby search.
 */
public class PoiNearbySearchOption {

    String keyword;
    LatLng location;
    int radius = Integer.MAX_VALUE;
    int pageCapacity = 10;
    PoiSortType sortType;

    public PoiNearbySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public PoiNearbySearchOption location(LatLng location) {
        this.location = location;
        return this;
    }

    public PoiNearbySearchOption radius(int radius) {
        this.radius = radius;
        return this;
    }

    public PoiNearbySearchOption pageCapacity(int pageCapacity) {
        this.pageCapacity = pageCapacity;
        return this;
    }

    public PoiNearbySearchOption sortType(PoiSortType sortType) {
        this.sortType = sortType;
        return this;
    }
}
