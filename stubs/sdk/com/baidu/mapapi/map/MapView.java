// Stand-in for com.baidu.mapapi.map.MapView (Baidu map SDK 2.x). The renderer is not here: a plain
// FrameLayout with its controller, layers and listeners; popups show as child views.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.mapapi.BMapManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The view and touch listeners kept here are never called in this stub, unlike Baidu's MapView,
 * which calls them on map events.
 */
public class MapView extends FrameLayout {
    private final MapController controller = new MapController();
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    MKMapViewListener viewListener;
    MKMapTouchListener touchListener;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MapController getController() {
        return controller;
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    public void regMapViewListener(BMapManager manager, MKMapViewListener listener) {
        viewListener = listener;
    }

    public void regMapTouchListner(MKMapTouchListener listener) {
        touchListener = listener;
    }

    /**
     * Does nothing here; in the Baidu SDK it shows or hides the map's built-in zoom buttons.
     */
    public void setBuiltInZoomControls(boolean on) {
    }

    public void refresh() {
        invalidate();
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
