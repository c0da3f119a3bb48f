/*
 * Stand-in for the Baidu location SDK (not served; a device): reports one fixed test position
 * per start(), taken from the Java system properties location.latitude, location.longitude,
 * location.address and location.describe (defaults below). Not a rebuild of the SDK.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports the test position to the registered listeners, on the main thread, after start().
 */
public class LocationClient {

    static final double DEFAULT_LATITUDE = 31.8206;
    static final double DEFAULT_LONGITUDE = 117.2272;
    static final String DEFAULT_ADDRESS = "安徽省合肥市蜀山区望江西路";

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    /**
     * Posts one fix to every registered listener; the listeners run after the caller returns,
     * as with a real fix; none arrives after stop().
     */
    public void start() {
        started = true;
        final BDLocation location = currentLocation(option);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
                    if (started && listeners.contains(l)) {
                        l.onReceiveLocation(location);
                    }
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    /**
     * The test position from the system properties, with address and description as the option asks.
     */
    static BDLocation currentLocation(LocationClientOption option) {
        double lat = readCoordinate("location.latitude", DEFAULT_LATITUDE, 90);
        double lng = readCoordinate("location.longitude", DEFAULT_LONGITUDE, 180);
        String address = System.getProperty("location.address", DEFAULT_ADDRESS);
        String describe = System.getProperty("location.describe", "在" + address + "附近");
        return new BDLocation(lat, lng, option.needAddress ? address : null,
                option.needLocationDescribe ? describe : null);
    }

    private static double readCoordinate(String key, double def, double limit) {
        String value = System.getProperty(key);
        if (value == null) {
            return def;
        }
        try {
            double d = Double.parseDouble(value.trim());
            return Math.abs(d) <= limit ? d : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
