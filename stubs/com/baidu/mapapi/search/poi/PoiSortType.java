/* Stand-in for the Baidu map SDK (not served; an outside service): order of nearby search results. */
package com.baidu.mapapi.search.poi;

/**
 * Result order of a nearby search.
 */
public enum PoiSortType {
    distance_from_near_to_far
}
