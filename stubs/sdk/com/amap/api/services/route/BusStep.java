// Stand-in for com.amap.api.services.route.BusStep (AMap search SDK): only the constructor that
// unnamed.BusStepCreator calls; the class carries no fields here, so the constructor reads nothing.
package com.amap.api.services.route;

import android.os.Parcel;

public class BusStep {
    public BusStep(Parcel in) {
    }
}
