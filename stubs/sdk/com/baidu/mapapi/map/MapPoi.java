// Stand-in for com.baidu.mapapi.map.MapPoi (Baidu map SDK 2.x): named as a type only.
package com.baidu.mapapi.map;

public class MapPoi {
}
