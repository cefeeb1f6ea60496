// Stand-in for com.amap.api.services.route.Doorway (AMap search SDK): only the constructor that
// unnamed.DoorwayCreator calls; the class carries no fields here, so the constructor reads nothing.
package com.amap.api.services.route;

import android.os.Parcel;

public class Doorway {
    public Doorway(Parcel in) {
    }
}
