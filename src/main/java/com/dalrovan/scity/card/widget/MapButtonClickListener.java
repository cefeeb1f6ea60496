/*
 * Receives the card map's button clicks, map events and location fixes, and drives the CardMapView
 * that created it through its package-level fields. Zoom buttons step the map controller, the info
 * button resets the application's location state, and each location fix moves the location overlay
 * and can pan the map. The map and view callbacks are left empty.
 */
package com.dalrovan.scity.card.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MKMapTouchListener;
import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.dalrovan.icity.mobile.R;
import com.dalrovan.scity.ICityApplication;

public class MapButtonClickListener implements View.OnClickListener, BDLocationListener, MKMapTouchListener, MKMapViewListener{
	
	
	private Context mContext;
	
	/**
	 * Must be the instance whose getMapView built the map, since its mMapView, mMapController and
	 * myLocationOverlay are read here.
	 */
	final CardMapView cardMapView;
	
	public MapButtonClickListener(CardMapView cardMapView, Context context){
		this.cardMapView = cardMapView;
		this.mContext = context;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
	        case R.id.card_map_zoomin:
	        	cardMapView.mMapView.getController().zoomIn();
	            break;
	        case R.id.card_map_zoomout:
	        	cardMapView.mMapView.getController().zoomOut();
	            break;
	        case R.id.card_map_info:
	        	ICityApplication.getInstance().reset();
	        	break;
	    }

	}

	@Override
	public void onMapClick(GeoPoint point) {
		
	}

	@Override
	public void onMapDoubleClick(GeoPoint point) {
		
	}

	@Override
	public void onMapLongClick(GeoPoint point) {
		
	}

	@Override
	public void onClickMapPoi(MapPoi poi) {
		
	}

	@Override
	public void onGetCurrentMap(Bitmap bitmap) {
		
	}

	@Override
	public void onMapAnimationFinish() {
		
	}

	@Override
	public void onMapLoadFinish() {
		
	}

	@Override
	public void onMapMoveFinish() {
		
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null)
			return;
		// The overlay is fed from the application's stored location data, not from the received
		// BDLocation, which is only checked for null.
		final LocationData locData =  ICityApplication.getInstance().getLocationData();
		
		// 更新定位数据
		cardMapView.myLocationOverlay.setData(locData);

		// 更新图层数据执行刷新后生效
		cardMapView.mMapView.refresh();
		// 是否首次定位
		if (cardMapView.isRequest || cardMapView.isFirstLoc) {
			// Panning waits 300 ms and runs on a Handler created on the calling thread, which
			// needs a Looper.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					cardMapView.mMapController.animateTo(new GeoPoint((int) (locData.latitude * 1e6),
							(int) (locData.longitude * 1e6)));
				}
			}, 300);
				
			cardMapView.isRequest = false;
		}
		// Cleared after every fix, so later fixes pan only when isRequest is set.
		cardMapView.isFirstLoc = false;
		
	}

	@Override
	public void onReceivePoi(BDLocation location) {
		
	}

}
