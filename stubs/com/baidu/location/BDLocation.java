/* Stand-in for the Baidu location SDK (not served; a device): one fix as LocationClient reports it. */
package com.baidu.location;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A position fix. Parcelable, so screens can hand it on in an Intent.
 */
public class BDLocation implements Parcelable {

    /** Kinds of fix; the stand-in's test position counts as a GPS fix. */
    public static final int TypeGpsLocation = 61;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    private final double latitude;
    private final double longitude;
    private final String addrStr;
    private final String locationDescribe;

    BDLocation(double latitude, double longitude, String addrStr, String locationDescribe) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.addrStr = addrStr;
        this.locationDescribe = locationDescribe;
    }

    public int getLocType() {
        return TypeGpsLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * The address, or null when the option did not ask for one.
     */
    public String getAddrStr() {
        return addrStr;
    }

    /**
     * A short description such as "在某地附近", or null when the option did not ask for one.
     */
    public String getLocationDescribe() {
        return locationDescribe;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(addrStr);
        dest.writeString(locationDescribe);
    }

    public static final Creator<BDLocation> CREATOR = new Creator<BDLocation>() {
        @Override
        public BDLocation createFromParcel(Parcel in) {
            return new BDLocation(in.readDouble(), in.readDouble(), in.readString(), in.readString());
        }

        @Override
        public BDLocation[] newArray(int size) {
            return new BDLocation[size];
        }
    };

    @Override
    public String toString() {
        return "BDLocation{latitude=" + latitude + ", longitude=" + longitude + ", addr=" + addrStr
                + ", describe=" + locationDescribe + "}";
    }
}
