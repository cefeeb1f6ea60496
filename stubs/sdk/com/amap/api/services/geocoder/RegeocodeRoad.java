// Stand-in for com.amap.api.services.geocoder.RegeocodeRoad (AMap search SDK): only the constructor that
// unnamed.RegeocodeRoadCreator calls; the class carries no fields here, so the constructor reads nothing.
package com.amap.api.services.geocoder;

import android.os.Parcel;

public class RegeocodeRoad {
    public RegeocodeRoad(Parcel in, byte unused) {
    }
}
