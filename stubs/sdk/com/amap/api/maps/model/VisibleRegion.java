// Stand-in for com.amap.api.maps.model.VisibleRegion (AMap map SDK): the constructor, a() and the
// fields b to f that unnamed.VisibleRegionCreator uses.
package com.amap.api.maps.model;

public class VisibleRegion {
    private final int version;
    public final LatLng b, c, d, e;
    public final LatLngBounds f;

    public VisibleRegion(int version, LatLng nearLeft, LatLng nearRight, LatLng farLeft, LatLng farRight,
            LatLngBounds bounds) {
        this.version = version;
        b = nearLeft;
        c = nearRight;
        d = farLeft;
        e = farRight;
        f = bounds;
    }

    public int a() {
        return version;
    }
}
