// Stand-in for com.amap.api.services.route.BusRouteResult (AMap search SDK): only the constructor that
// unnamed.BusRouteResultCreator calls; the class carries no fields here, so the constructor reads nothing.
package com.amap.api.services.route;

import android.os.Parcel;

public class BusRouteResult {
    public BusRouteResult(Parcel in) {
    }
}
