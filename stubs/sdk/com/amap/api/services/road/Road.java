// Stand-in for com.amap.api.services.road.Road (AMap search SDK): only the constructor that
// unnamed.RoadCreator calls; the class carries no fields here, so the constructor reads nothing.
package com.amap.api.services.road;

import android.os.Parcel;

public class Road {
    public Road(Parcel in, byte unused) {
    }
}
