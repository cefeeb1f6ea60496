// Stand-in for com.baidu.mapapi.map.PopupOverlay (Baidu map SDK 2.x): a popup over the map. With
// no renderer to place it at its point, the bitmaps are shown as images in the MapView.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay extends Overlay {
    final MapView mapView;
    final PopupClickListener listener;
    private LinearLayout shown;

    public PopupOverlay(MapView mapView, PopupClickListener listener) {
        this.mapView = mapView;
        this.listener = listener;
    }

    public void showPopup(Bitmap bitmap, GeoPoint point, int yOffset) {
        showPopup(new Bitmap[] { bitmap }, point, yOffset);
    }

    public void showPopup(Bitmap[] bitmaps, GeoPoint point, int yOffset) {
        hidePop();
        shown = new LinearLayout(mapView.getContext());
        for (Bitmap bitmap : bitmaps) {
            ImageView image = new ImageView(mapView.getContext());
            image.setImageBitmap(bitmap);
            shown.addView(image);
        }
        mapView.addView(shown);
    }

    public void hidePop() {
        if (shown != null) {
            mapView.removeView(shown);
            shown = null;
        }
    }
}
