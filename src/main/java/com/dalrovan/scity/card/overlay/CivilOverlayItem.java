/*
 * Map overlay item that carries a SerializablePoiInfo along with its point and title, and passes
 * an empty snippet to the superclass.
 */
package com.dalrovan.scity.card.overlay;

import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import unnamed.SerializablePoiInfo;

public class CivilOverlayItem extends OverlayItem{

    public SerializablePoiInfo poiInfo;

    public CivilOverlayItem(GeoPoint pt, String title,SerializablePoiInfo poiInfo) {
        super(pt, title, "");
        this.poiInfo = poiInfo;
    }
}
