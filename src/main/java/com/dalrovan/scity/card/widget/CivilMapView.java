/*
 * A Baidu MapView that consumes every touch and, on a lift the base view did not handle, hides the
 * single pop-up registered through setPopupOverlay.
 */
package com.dalrovan.scity.card.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PopupOverlay;

public class CivilMapView extends MapView {

	/**
	 * 泡泡对象
	 */
	private PopupOverlay pop = null;
	

	public CivilMapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CivilMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CivilMapView(Context context) {
		super(context);
	}
	
	/**
	 * 设置弹出泡泡
	 * @param pop
	 */
	public void setPopupOverlay(PopupOverlay pop) {
		// Replaces any earlier pop-up; only the latest one is hidden on touch.
		this.pop = pop;
	
	}
	
	@Override
    public boolean onTouchEvent(MotionEvent event) {
		if (!super.onTouchEvent(event)) {
			if (pop != null && event.getAction() == MotionEvent.ACTION_UP){
	            pop.hidePop();
	        }
		}
		// Returning true always keeps the rest of each gesture on the map.
		return true;
   
	}
}
