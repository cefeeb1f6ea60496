// Stand-in for com.amap.api.maps.model.LatLngBounds (AMap map SDK): only its Parcelable type, which
// unnamed.VisibleRegionCreator reads and writes.
package com.amap.api.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LatLngBounds implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}
