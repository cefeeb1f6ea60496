// Stand-in for com.baidu.mapapi.search.MKPoiInfo (Baidu map SDK 2.x): a search result's point.
package com.baidu.mapapi.search;

public class MKPoiInfo {
    public String address;
}
