// Stand-in for com.amap.api.services.poisearch.Groupbuy (AMap search SDK): only the constructor that
// unnamed.GroupbuyCreator calls; the class carries no fields here, so the constructor reads nothing.
package com.amap.api.services.poisearch;

import android.os.Parcel;

public class Groupbuy {
    public Groupbuy(Parcel in) {
    }
}
