// Stand-in for com.baidu.mapapi.map.TransitOverlay (Baidu map SDK 2.x): named as a type only.
package com.baidu.mapapi.map;

public class TransitOverlay {
}
