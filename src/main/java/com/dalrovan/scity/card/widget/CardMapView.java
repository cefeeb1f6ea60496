/*
 * Builds one process-wide Baidu map card. It restarts the application's map manager, inflates the
 * card layout and wires its zoom, info and map events to a MapButtonClickListener. It centres on
 * the application's location, draws each item POI as a bitmap pop-up and adds a location overlay.
 * Because the inflated view is static and every other field is per instance, only the instance
 * whose call first built the view gets its controller and overlays filled in.
 * MapButtonClickListener reads and updates isRequest, isFirstLoc, myLocationOverlay, mMapView and
 * mMapController here.
 */
package com.dalrovan.scity.card.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.map.TransitOverlay;
import com.baidu.mapapi.search.MKRoute;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.json.CardMapPoi;
import com.dalrovan.icity.mobile.json.card.Item;
import com.dalrovan.scity.ICityApplication;
import com.dalrovan.scity.card.overlay.CivilPoiOverlay;
import com.dalrovan.scity.card.overlay.LocationOverlay;

import java.util.ArrayList;
import java.util.List;

import unnamed.ViewBitmapUtil;

public class CardMapView {

	/**
	 * 进行路线检索
	 */
	boolean isRequest = false;
	/**
	 * 是否首次定位
	 */
	boolean isFirstLoc = true;
	/**
	 * 我的地点图层
	 */
	LocationOverlay myLocationOverlay = null;
	/**
	 * 添加自定义图层
	 */
	CivilPoiOverlay poiOverlay;
	/**
	 * 弹出泡泡图层，浏览POI时使用
	 */
	private List<PopupOverlay> pops;
	/**
	 * 定义MapView
	 */
	CivilMapView mMapView = null;

	/**
	 * Static, so the map is inflated once per process and every later call returns the same view.
	 */
	private static View mapView;
	
	private ImageView mIvZoomIn;
	private ImageView mIvZoomOut;
	private ImageView mIvInfo;
	
	private MapButtonClickListener onClickListener;

	// 路线规划
	MKRoute route = null;
	TransitOverlay transitOverlay = null;
	RouteOverlay routeOverlay = null;

	// 控制类
	MapController mMapController = null;
	// 路线规划模式
	private int routeType;

	/**
	 * 获取地图视图
	 * 
	 * @return view
	 * 
	 */
	public View getMapView(Context context, Item item){
		// Everything inside this block runs only on the first call; the Item passed to later calls
		// is ignored.
		if (null==mapView) {
			
			ICityApplication appInstance = ICityApplication.getInstance();
			if(appInstance.mapManager!=null){
				// Any earlier manager is stopped and destroyed before a new one is created, so the
				// application holds one manager at a time, which is then initialised before start.
				appInstance.mapManager.stop();
	            appInstance.mapManager.destroy();
	            appInstance.mapManager = null;          
			}

			appInstance.mapManager = new BMapManager(appInstance);
			appInstance.mapManager.init(appInstance);
			appInstance.mapManager.start();
			
			onClickListener = new MapButtonClickListener(this, context);
			// The same listener handles zoom buttons, map events and location fixes, so it must
			// exist before the buttons and map view are wired.
			appInstance.addLocationListener(onClickListener); // 注册定位监听
			LocationData locData = ICityApplication.getInstance().getLocationData();
			ICityApplication.getInstance().getLastLocation();
			
			mapView = LayoutInflater.from(context).inflate(R.layout.card_map, null);
			mIvZoomIn = (ImageView) mapView.findViewById(R.id.card_map_zoomin);
			mIvZoomOut = (ImageView) mapView.findViewById(R.id.card_map_zoomout);
			mIvInfo = (ImageView) mapView.findViewById(R.id.card_map_info);
			
			mIvZoomIn.setOnClickListener(onClickListener);
			mIvZoomOut.setOnClickListener(onClickListener);
			mIvInfo.setOnClickListener(onClickListener);
			
			mMapView = (CivilMapView) mapView.findViewById(R.id.card_map);
			
			
			mMapController = mMapView.getController();
			// 设置监听处理事件
	        mMapView.regMapViewListener(appInstance.mapManager, onClickListener);
	        mMapView.regMapTouchListner(onClickListener);
			
			 // 设置缩放级别
	        mMapController.setZoom(14);
	        mMapController.enableClick(true);
	        // Degrees are scaled to integer micro-degrees, for example latitude 31.2304 becomes
	        // 31230400.
	        mMapController.setCenter(new GeoPoint((int)(locData.latitude * 1e6), (int)(locData.longitude * 1e6)));
	        mMapController.setCompassMargin(80, 150);
	        
	        mMapView.setBuiltInZoomControls(false);
	        
	     // 添加poi数据
	        pops = new ArrayList<PopupOverlay>();
	        // 初始化图层
			List<CardMapPoi> poiList = item.getPoi();
			// A null or empty POI list leaves pops empty, so no pop-up is created or registered.
			if (poiList!=null&&poiList.size()>0) {
				for (int i = 0; i < poiList.size(); i++) {
					CardMapPoi poi = poiList.get(i);
					// 构造显示的popu
					View view = LayoutInflater.from(context).inflate(
							R.layout.card_map_poi_popu_layout, null);
					TextView textView = (TextView) view
							.findViewById(R.id.card_map_poi_text);
					TextView tel = (TextView) view
							.findViewById(R.id.card_map_poi_tel);
					TextView description = (TextView) view
							.findViewById(R.id.card_map_poi_des);
					textView.setText(poi.getText());
					tel.setText(poi.getTel());
					description.setText(poi.getDescription());
					PopupOverlay pop = new PopupOverlay(mMapView, null);
					// Each pop-up is drawn by rendering an inflated layout holding the POI's name,
					// phone and description into a bitmap.
					Bitmap bitmap = ViewBitmapUtil.toBitmap(view);
			        pop.showPopup(
							bitmap,
							new GeoPoint((int) (poi.getLatitude() * 1e6), (int) (poi
									.getLongitude() * 1e6)), 8);
					pops.add(pop);
				}
			}
			
			addLocationOverlay(appInstance);
			
			// 刷新地图
	        mMapView.refresh();
			
		}
		
		// A view may have only one parent, so it is removed from a previous LinearLayout before
		// being returned for reuse; parents of other types are left attached.
		ViewParent parent = mapView.getParent();
		if(parent instanceof LinearLayout){
			((LinearLayout) parent).removeView(mapView);
		}
		
		return mapView;
	}
	
	
	/**
	 * Must run after pops is built because it registers those pop-ups with mMapView.
	 */
	public void addLocationOverlay(ICityApplication appInstance){
		
		appInstance.reset();
		myLocationOverlay = new LocationOverlay(mMapView);
		
		myLocationOverlay.setData(appInstance.getLocationData());
		mMapView.getOverlays().add(myLocationOverlay);
		// CivilMapView keeps one pop-up, so after this loop only the last POI's pop-up is hidden
		// by touches.
		for (PopupOverlay pop : pops) {
			mMapView.setPopupOverlay(pop);
		}
		
		myLocationOverlay.enableCompass();
		
		
	}
}
