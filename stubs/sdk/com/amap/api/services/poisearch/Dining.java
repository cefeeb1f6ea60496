// Stand-in for com.amap.api.services.poisearch.Dining (AMap search SDK): only the constructor that
// unnamed.DiningCreator calls; the class carries no fields here, so the constructor reads nothing.
package com.amap.api.services.poisearch;

import android.os.Parcel;

public class Dining {
    public Dining(Parcel in) {
    }
}
