/*
 * Android Parcelable creator that rebuilds a Hotel object by handing the incoming Parcel directly
 * to the Hotel constructor.
 */
package unnamed;

import android.os.Parcel;

import com.amap.api.services.poisearch.Hotel;

public final class HotelCreator
    implements android.os.Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new Hotel(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return null;
    }
}
