// Stand-in for com.amap.api.services.busline.BusStationItem (AMap search SDK): only the constructor that
// unnamed.BusStationItemCreator calls; the class carries no fields here, so the constructor reads nothing.
package com.amap.api.services.busline;

import android.os.Parcel;

public class BusStationItem {
    public BusStationItem(Parcel in, byte unused) {
    }
}
