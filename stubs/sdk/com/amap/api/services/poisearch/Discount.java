// Stand-in for com.amap.api.services.poisearch.Discount (AMap search SDK): only the constructor that
// unnamed.DiscountCreator calls; the class carries no fields here, so the constructor reads nothing.
package com.amap.api.services.poisearch;

import android.os.Parcel;

public class Discount {
    public Discount(Parcel in) {
    }
}
