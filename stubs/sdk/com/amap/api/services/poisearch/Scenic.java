// Stand-in for com.amap.api.services.poisearch.Scenic (AMap search SDK): only the constructor that
// unnamed.ScenicCreator calls; the class carries no fields here, so the constructor reads nothing.
package com.amap.api.services.poisearch;

import android.os.Parcel;

public class Scenic {
    public Scenic(Parcel in) {
    }
}
