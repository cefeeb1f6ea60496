// Stand-in for com.amap.api.services.geocoder.RegeocodeAddress (AMap search SDK): only the constructor that
// unnamed.RegeocodeAddressCreator calls; the class carries no fields here, so the constructor reads nothing.
package com.amap.api.services.geocoder;

import android.os.Parcel;

public class RegeocodeAddress {
    public RegeocodeAddress(Parcel in, byte unused) {
    }
}
