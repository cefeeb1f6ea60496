// Stand-in for com.baidu.mapapi.map.LocationData (Baidu map SDK 2.x): the data of the
// my-location layer.
package com.baidu.mapapi.map;

public class LocationData {
    public double latitude;
    public double longitude;
    public float accuracy;
    public float direction;
}
