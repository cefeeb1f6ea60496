/*
 * Android Parcelable creator that rebuilds a Tile from three ints followed by a byte array, and
 * allocates Tile arrays of the requested length.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.Tile;

public final class TileCreator implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        // Java evaluates arguments left to right, so the three ints are consumed in stream order
        // before the byte array.
        return new Tile(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.createByteArray());
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new Tile[i];
    }
}
