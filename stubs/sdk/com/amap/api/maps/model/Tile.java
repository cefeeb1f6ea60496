// Stand-in for com.amap.api.maps.model.Tile (AMap map SDK): only the constructors that
// unnamed.TileCreator and unnamed.TileHolder call; nothing here reads what they are given.
package com.amap.api.maps.model;

public class Tile {
    public Tile(int a, int b, int c, byte[] data) {
    }

    public Tile() {
    }
}
