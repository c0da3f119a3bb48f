/* Stand-in for the Baidu map SDK (not served; an outside service): detail answer type (the stand-in gives no details). */
package com.baidu.mapapi.search.poi;

/**
 * Answer of a detail search; the stand-in search never makes one.
 */
public class PoiDetailResult {
}
