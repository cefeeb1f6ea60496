// Stand-in for com.baidu.location.LocationClient (Baidu location SDK 2.x). The device side is not
// here: the client keeps its options and listeners and is started, but delivers no fixes.
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    final Context context;
    final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
    }

    public boolean isStarted() {
        return started;
    }
}
