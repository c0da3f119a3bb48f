/* Stand-in for the Baidu map SDK (not served; an outside service): receives PoiSearch answers. */
package com.baidu.mapapi.search.poi;

/**
 * Receives the answers of a {@link PoiSearch}, on the main thread.
 */
public interface OnGetPoiSearchResultListener {

    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);

    void onGetPoiIndoorResult(PoiIndoorResult result);
}
