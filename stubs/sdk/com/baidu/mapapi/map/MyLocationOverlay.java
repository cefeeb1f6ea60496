// Stand-in for com.baidu.mapapi.map.MyLocationOverlay (Baidu map SDK 2.x): the my-location layer;
// it keeps its marker and data, nothing draws them.
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

public class MyLocationOverlay extends Overlay {
    final MapView mapView;
    Drawable marker;
    LocationData data;

    public MyLocationOverlay(MapView mapView) {
        this.mapView = mapView;
    }

    public void setMarker(Drawable marker) {
        this.marker = marker;
    }

    public void setData(LocationData data) {
        this.data = data;
    }

    public void enableCompass() {
    }

    protected boolean dispatchTap() {
        return false;
    }
}
