// Stand-in for com.baidu.mapapi.map.Overlay (Baidu map SDK 2.x): a layer of a MapView.
package com.baidu.mapapi.map;

public abstract class Overlay {
}
