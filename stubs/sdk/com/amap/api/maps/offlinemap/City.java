// Stand-in for com.amap.api.maps.offlinemap.City (AMap map SDK): only the constructor that
// unnamed.CityCreator calls; the class carries no fields here, so the constructor reads nothing.
package com.amap.api.maps.offlinemap;

import android.os.Parcel;

public class City {
    public City(Parcel in) {
    }
}
