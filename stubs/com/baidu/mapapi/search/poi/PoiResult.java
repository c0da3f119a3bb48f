/* Stand-in for the Baidu map SDK (not served; an outside service): the answer of a place search. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

/**
 * The places found.
 */
public class PoiResult {

    private final List<PoiInfo> allPoi;

    PoiResult(List<PoiInfo> allPoi) {
        this.allPoi = allPoi;
    }

    /**
     * The places found, or null when nothing matched.
     */
    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }
}
