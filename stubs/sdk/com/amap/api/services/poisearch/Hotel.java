// Stand-in for com.amap.api.services.poisearch.Hotel (AMap search SDK): only the constructor that
// unnamed.HotelCreator calls; the class carries no fields here, so the constructor reads nothing.
package com.amap.api.services.poisearch;

import android.os.Parcel;

public class Hotel {
    public Hotel(Parcel in) {
    }
}
