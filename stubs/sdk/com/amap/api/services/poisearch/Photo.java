// Stand-in for com.amap.api.services.poisearch.Photo (AMap search SDK): only the constructor that
// unnamed.PhotoCreator calls; the class carries no fields here, so the constructor reads nothing.
package com.amap.api.services.poisearch;

import android.os.Parcel;

public class Photo {
    public Photo(Parcel in) {
    }
}
