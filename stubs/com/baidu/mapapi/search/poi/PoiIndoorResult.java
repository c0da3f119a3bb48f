/* Stand-in for the Baidu map SDK (not served; an outside service): indoor answer type (the stand-in has no indoor places). */
package com.baidu.mapapi.search.poi;

/**
 * Answer of an indoor search; the stand-in search never makes one.
 */
public class PoiIndoorResult {
}
