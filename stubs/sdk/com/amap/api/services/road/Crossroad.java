// Stand-in for com.amap.api.services.road.Crossroad (AMap search SDK): only the constructor that
// unnamed.CrossroadCreator calls; the class carries no fields here, so the constructor reads nothing.
package com.amap.api.services.road;

import android.os.Parcel;

public class Crossroad {
    public Crossroad(Parcel in, byte unused) {
    }
}
