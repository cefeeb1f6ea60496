/*
 * Itemized map overlay of POI markers that shows the tapped item's address in a popup. Tapping a
 * marker puts that item's poiInfo address into an inflated TextView and animates the map to the
 * item's point. It then renders the TextView into a bitmap and shows it in the one shared
 * PopupOverlay. A tap elsewhere on the map hides the popup. onTapClick runs the same path for a
 * given item index.
 */
package com.dalrovan.scity.card.overlay;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MapView.LayoutParams;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.dalrovan.icity.mobile.R;

import unnamed.ScreenUtils;
import unnamed.ViewBitmapUtil;

public class CivilPoiOverlay extends ItemizedOverlay<CivilOverlayItem> implements PopupClickListener {
    private Button button = null;
    private LayoutParams layoutParam = null;
    private MapView mMapView = null;
    PopupOverlay pop;
    private TextView address;

    public CivilPoiOverlay(Drawable arg0, MapView arg1) {
        super(arg0,arg1);
        this.mMapView = arg1;
        LayoutInflater inflater = LayoutInflater.from(arg1.getContext());
        // The root of the inflated layout must be a TextView or this cast fails. Here the view is
        // only used as a source for the popup bitmap.
        address = (TextView)inflater.inflate(R.layout.popup_civil_poi_overlay,null);
        pop = new PopupOverlay(mMapView, this);
    }

    @Override
    protected boolean onTap(int index) {

        CivilOverlayItem civilOverlayItem = this.getItem(index);
        address.setText(civilOverlayItem.poiInfo.address);
        mMapView.getController().animateTo(civilOverlayItem.getPoint());

        // popup
        int height = ScreenUtils.dp2px(32.0F);
        Bitmap[] bitmaps = { ViewBitmapUtil.toBitmap(address) };
        // The vertical offset is 32 dp converted to pixels, so the popup is drawn that far above
        // the marker point.
        pop.showPopup(bitmaps, civilOverlayItem.getPoint(), height );
        return true;
    }

    public void onTapClick(int i) {
        onTap(i);
    }

    @Override
    public boolean onTap(GeoPoint pt, MapView mapView) {
        // Any tap on the map closes the popup. Returning false leaves the tap unconsumed.
        if (pop != null) {
            pop.hidePop();
            mMapView.removeView(button);
        }
        return false;
    }

    @Override
    public void onClickedPopup(int arg0) {
    }
}
