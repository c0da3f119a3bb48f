/* Stand-in for the Hyphenate chat SDK (not served): the body of a location message. */
package com.hyphenate.chat;

/**
 * An address with its latitude and longitude.
 */
public class EMLocationMessageBody extends EMMessageBody {

    private final String address;
    private final double latitude;
    private final double longitude;

    public EMLocationMessageBody(String address, double latitude, double longitude) {
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return "location:" + address + "," + latitude + "," + longitude;
    }
}
