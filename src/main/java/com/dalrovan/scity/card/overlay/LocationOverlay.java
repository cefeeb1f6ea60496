/*
 * My-location overlay for a CivilMapView that draws the default marker icon. dispatchTap returns
 * false, so taps on the location point are not handled. It also implements PopupClickListener with
 * an empty handler.
 */
package com.dalrovan.scity.card.overlay;

import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.dalrovan.icity.mobile.R;
import com.dalrovan.scity.card.widget.CivilMapView;

public class LocationOverlay extends MyLocationOverlay implements PopupClickListener{
    private PopupOverlay pop = null;
    private TextView popupText = null;
    private View viewCache = null;
    private CivilMapView mapView;

    @SuppressWarnings("deprecation")
    public LocationOverlay(CivilMapView mapView) {
        super(mapView);
        this.mapView = mapView;
        // The deprecated Resources.getDrawable overload is why the constructor suppresses
        // deprecation warnings.
        this.setMarker(mapView.getResources().getDrawable(R.drawable.icon_marker_default));
    }

    @Override
    protected boolean dispatchTap() {
        return false;
    }

    @Override
    public void onClickedPopup(int i) {

    }
}
