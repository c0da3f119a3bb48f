/* Stand-in for the Baidu location SDK (not served; a device): the listener LocationClient calls. */
package com.baidu.location;

/**
 * Receives the fixes a {@link LocationClient} reports.
 */
public interface BDLocationListener {

    /**
     * Called on the main thread with each fix.
     */
    void onReceiveLocation(BDLocation location);
}
