/*
 * Android Parcelable creator that rebuilds a GeocodeAddress by passing the incoming Parcel,
 * together with a zero byte argument, to its constructor.
 */
package unnamed;

import android.os.Parcel;

import com.amap.api.services.geocoder.GeocodeAddress;

public final class GeocodeAddressCreator
    implements android.os.Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new GeocodeAddress(parcel, (byte)0);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return null;
    }
}
