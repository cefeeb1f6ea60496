/*
 * Android Parcelable creator that rebuilds a BusLineItem by passing the incoming Parcel directly
 * to the BusLineItem constructor.
 */
package unnamed;

import android.os.Parcel;

import com.amap.api.services.busline.BusLineItem;

public final class BusLineItemCreator
    implements android.os.Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new BusLineItem(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return null;
    }
}
