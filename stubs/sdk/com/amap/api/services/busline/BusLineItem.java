// Stand-in for com.amap.api.services.busline.BusLineItem (AMap search SDK): only the constructor that
// unnamed.BusLineItemCreator calls; the class carries no fields here, so the constructor reads nothing.
package com.amap.api.services.busline;

import android.os.Parcel;

public class BusLineItem {
    public BusLineItem(Parcel in) {
    }
}
