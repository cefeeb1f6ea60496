// Stand-in for com.baidu.platform.comapi.basestruct.GeoPoint (Baidu map SDK 2.x): a point in
// microdegrees.
package com.baidu.platform.comapi.basestruct;

public class GeoPoint {
    final int latitudeE6, longitudeE6;

    public GeoPoint(int latitudeE6, int longitudeE6) {
        this.latitudeE6 = latitudeE6;
        this.longitudeE6 = longitudeE6;
    }
}
