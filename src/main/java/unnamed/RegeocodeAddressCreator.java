/*
 * Android Parcelable creator that rebuilds a RegeocodeAddress by passing the incoming Parcel,
 * together with a zero byte argument, to its constructor.
 */
package unnamed;

import android.os.Parcel;

import com.amap.api.services.geocoder.RegeocodeAddress;

public final class RegeocodeAddressCreator
    implements android.os.Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new RegeocodeAddress(parcel, (byte)0);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return null;
    }
}
