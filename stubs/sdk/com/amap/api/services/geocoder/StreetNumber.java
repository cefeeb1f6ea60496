// Stand-in for com.amap.api.services.geocoder.StreetNumber (AMap search SDK): only the constructor that
// unnamed.StreetNumberCreator calls; the class carries no fields here, so the constructor reads nothing.
package com.amap.api.services.geocoder;

import android.os.Parcel;

public class StreetNumber {
    public StreetNumber(Parcel in, byte unused) {
    }
}
