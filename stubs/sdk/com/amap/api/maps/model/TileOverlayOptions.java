// Stand-in for com.amap.api.maps.model.TileOverlayOptions (AMap map SDK): only the constructor and
// the obfuscated setters that unnamed.TileOverlayOptionsCreator calls; nothing here reads them.
package com.amap.api.maps.model;

import unnamed.TileHolder;

public class TileOverlayOptions {
    public TileOverlayOptions(int a, boolean b, float c) {
    }

    public void a(TileHolder holder) {
    }

    public void a(int value) {
    }

    public void b(int value) {
    }

    public void a(String value) {
    }

    public void a(boolean value) {
    }

    public void b(boolean value) {
    }
}
