// Stand-in for com.baidu.mapapi.MKGeneralListener (Baidu map SDK 2.x).
package com.baidu.mapapi;

public interface MKGeneralListener {
    void onGetNetworkState(int error);

    void onGetPermissionState(int error);
}
