// Stand-in for com.baidu.mapapi.BMapManager (Baidu map SDK 2.x): the map engine's lifecycle, with
// no engine behind it. init takes the listener only; the real SDK reads its key from the manifest.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
    final Context context;
    MKGeneralListener listener;
    boolean started;

    public BMapManager(Context context) {
        this.context = context;
    }

    public boolean init(MKGeneralListener listener) {
        this.listener = listener;
        return true;
    }

    public boolean start() {
        started = true;
        return true;
    }

    public boolean stop() {
        started = false;
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
