/*
 * Android Parcelable creator that rebuilds a PoiItem from the incoming Parcel and allocates
 * PoiItem arrays of the requested length.
 */
package unnamed;

import android.os.Parcel;

import com.amap.api.services.core.PoiItem;

public final class PoiItemCreator
    implements android.os.Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new PoiItem(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new PoiItem[i];
    }
}
