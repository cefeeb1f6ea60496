// Stand-in for com.baidu.mapapi.map.RouteOverlay (Baidu map SDK 2.x): named as a type only.
package com.baidu.mapapi.map;

public class RouteOverlay {
}
