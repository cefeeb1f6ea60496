/*
 * Android Parcelable creator that rebuilds a BusStationItem by passing the incoming Parcel,
 * together with a zero byte argument, to its constructor.
 */
package unnamed;

import android.os.Parcel;

import com.amap.api.services.busline.BusStationItem;

public final class BusStationItemCreator
    implements android.os.Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new BusStationItem(parcel, (byte)0);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return null;
    }
}
