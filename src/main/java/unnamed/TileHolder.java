/*
 * Interface whose only member is EMPTY_TILE, one shared Tile built with the no-argument
 * constructor.
 */
package unnamed;

import com.amap.api.maps.model.Tile;

public interface TileHolder
{

    public static final Tile EMPTY_TILE = new Tile();

}
