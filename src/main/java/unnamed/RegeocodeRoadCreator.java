/*
 * Android Parcelable creator that rebuilds a RegeocodeRoad by passing the incoming Parcel,
 * together with a zero byte argument, to its constructor.
 */
package unnamed;

import android.os.Parcel;

import com.amap.api.services.geocoder.RegeocodeRoad;

public final class RegeocodeRoadCreator
    implements android.os.Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new RegeocodeRoad(parcel, (byte)0);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return null;
    }
}
