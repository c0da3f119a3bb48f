/* Stand-in for the Baidu map SDK (not served; an outside app): thrown when the map app cannot navigate. */
package com.baidu.mapapi.navi;

/**
 * The map app is missing or cannot navigate.
 */
public class BaiduMapAppNotSupportNaviException extends RuntimeException {

    public BaiduMapAppNotSupportNaviException(String message) {
        super(message);
    }
}
