// Stand-in for com.baidu.mapapi.search.MKRoute (Baidu map SDK 2.x): named as a field type only.
package com.baidu.mapapi.search;

public class MKRoute {
}
