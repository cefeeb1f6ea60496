// Stand-in for com.amap.api.maps.offlinemap.OfflineMapCity (AMap map SDK): only the constructor that
// unnamed.OfflineMapCityCreator calls; the class carries no fields here, so the constructor reads nothing.
package com.amap.api.maps.offlinemap;

import android.os.Parcel;

public class OfflineMapCity {
    public OfflineMapCity(Parcel in) {
    }
}
