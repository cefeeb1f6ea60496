// Stand-in for com.amap.api.services.geocoder.GeocodeAddress (AMap search SDK): only the constructor that
// unnamed.GeocodeAddressCreator calls; the class carries no fields here, so the constructor reads nothing.
package com.amap.api.services.geocoder;

import android.os.Parcel;

public class GeocodeAddress {
    public GeocodeAddress(Parcel in, byte unused) {
    }
}
