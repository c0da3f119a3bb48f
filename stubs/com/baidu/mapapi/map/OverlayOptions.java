/* Stand-in for the Baidu map SDK (not served; a renderer): what BaiduMap.addOverlay is given. */
package com.baidu.mapapi.map;

/**
 * Describes an overlay; {@link BaiduMap#addOverlay} turns it into one.
 */
public abstract class OverlayOptions {

    abstract Overlay createOverlay();
}
