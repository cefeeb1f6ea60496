/*
 * Android Parcelable creator that rebuilds a StreetNumber by passing the incoming Parcel, together
 * with a zero byte argument, to its constructor.
 */
package unnamed;

import android.os.Parcel;

import com.amap.api.services.geocoder.StreetNumber;

public final class StreetNumberCreator
    implements android.os.Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new StreetNumber(parcel, (byte)0);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return null;
    }
}
