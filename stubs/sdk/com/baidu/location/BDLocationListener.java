// Stand-in for com.baidu.location.BDLocationListener (Baidu location SDK 2.x).
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    void onReceivePoi(BDLocation location);
}
