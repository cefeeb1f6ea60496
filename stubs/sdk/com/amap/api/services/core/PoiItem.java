// Stand-in for com.amap.api.services.core.PoiItem (AMap search SDK): only the constructor that
// unnamed.PoiItemCreator calls; the class carries no fields here, so the constructor reads nothing.
package com.amap.api.services.core;

import android.os.Parcel;

public class PoiItem {
    public PoiItem(Parcel in) {
    }
}
