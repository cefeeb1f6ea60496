// Stand-in for com.amap.api.services.poisearch.Cinema (AMap search SDK): only the constructor that
// unnamed.CinemaCreator calls; the class carries no fields here, so the constructor reads nothing.
package com.amap.api.services.poisearch;

import android.os.Parcel;

public class Cinema {
    public Cinema(Parcel in) {
    }
}
