// Stand-in for the Baidu location SDK (com.baidu.location), not served and native: a position fix.
package com.baidu.location;

public class BDLocation {
    private double latitude;
    private double longitude;
    private String country;

    public BDLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** The country of the fix's address; a fix here carries none. */
    public String getCountry() {
        return country;
    }
}
