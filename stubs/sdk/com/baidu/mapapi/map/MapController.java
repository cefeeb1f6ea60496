// Stand-in for com.baidu.mapapi.map.MapController (Baidu map SDK 2.x): it keeps the zoom level
// (3 to 19) and the centre; there is no renderer to move.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
    int zoom = 12;
    GeoPoint center;

    public void setZoom(int zoom) {
        this.zoom = Math.max(3, Math.min(19, zoom));
    }

    public boolean zoomIn() {
        setZoom(zoom + 1);
        return true;
    }

    public boolean zoomOut() {
        setZoom(zoom - 1);
        return true;
    }

    public void enableClick(boolean clickable) {
    }

    public void setCenter(GeoPoint center) {
        this.center = center;
    }

    public void animateTo(GeoPoint center) {
        this.center = center;
    }

    public void setCompassMargin(int x, int y) {
    }
}
