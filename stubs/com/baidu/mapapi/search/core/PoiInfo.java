/* Stand-in for the Baidu map SDK (not served; an outside service): one place found by PoiSearch. */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/**
 * A place (point of interest).
 */
public class PoiInfo {

    public String name;
    public String address;
    public String city;
    public LatLng location;

    @Override
    public String toString() {
        return "PoiInfo{" + city + " " + name + ", " + address + ", " + location + "}";
    }
}
