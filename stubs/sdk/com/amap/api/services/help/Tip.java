// Stand-in for com.amap.api.services.help.Tip (AMap search SDK): only the constructor that
// unnamed.TipCreator calls; the class carries no fields here, so the constructor reads nothing.
package com.amap.api.services.help;

import android.os.Parcel;

public class Tip {
    public Tip(Parcel in, byte unused) {
    }
}
