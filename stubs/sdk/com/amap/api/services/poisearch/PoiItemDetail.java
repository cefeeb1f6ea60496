// Stand-in for com.amap.api.services.poisearch.PoiItemDetail (AMap search SDK): only the constructor that
// unnamed.PoiItemDetailCreator calls; the class carries no fields here, so the constructor reads nothing.
package com.amap.api.services.poisearch;

import android.os.Parcel;

public class PoiItemDetail {
    public PoiItemDetail(Parcel in, byte unused) {
    }
}
