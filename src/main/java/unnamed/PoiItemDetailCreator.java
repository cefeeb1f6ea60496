/*
 * Android Parcelable creator that rebuilds a PoiItemDetail from a Parcel plus a zero byte
 * argument, and allocates PoiItemDetail arrays of the requested length.
 */
package unnamed;

import android.os.Parcel;

import com.amap.api.services.poisearch.PoiItemDetail;

public final class PoiItemDetailCreator
    implements android.os.Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new PoiItemDetail(parcel, (byte)0);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new PoiItemDetail[i];
    }
}
