// Stand-in for com.amap.api.services.route.BusPath (AMap search SDK): only the constructor that
// unnamed.BusPathCreator calls; the class carries no fields here, so the constructor reads nothing.
package com.amap.api.services.route;

import android.os.Parcel;

public class BusPath {
    public BusPath(Parcel in) {
    }
}
