// Stand-in for com.baidu.location.BDLocation (Baidu location SDK 2.x): a location fix.
package com.baidu.location;

public class BDLocation {
    private double latitude, longitude;
    private float radius, direction;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public float getDerect() {
        return direction;
    }
}
