// Stand-in for com.amap.api.services.route.District (AMap search SDK): only the constructor that
// unnamed.DistrictCreator calls; the class carries no fields here, so the constructor reads nothing.
package com.amap.api.services.route;

import android.os.Parcel;

public class District {
    public District(Parcel in) {
    }
}
