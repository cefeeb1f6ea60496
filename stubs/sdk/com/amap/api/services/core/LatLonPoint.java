// Stand-in for com.amap.api.services.core.LatLonPoint (AMap search SDK): only the constructor that
// unnamed.LatLonPointCreator calls; the class carries no fields here, so the constructor reads nothing.
package com.amap.api.services.core;

import android.os.Parcel;

public class LatLonPoint {
    public LatLonPoint(Parcel in, byte unused) {
    }
}
