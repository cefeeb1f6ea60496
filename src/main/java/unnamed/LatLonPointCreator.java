/*
 * Android Parcelable creator that rebuilds a LatLonPoint from a Parcel plus a zero byte argument,
 * and allocates LatLonPoint arrays of the requested length.
 */
package unnamed;

import android.os.Parcel;

import com.amap.api.services.core.LatLonPoint;

public final class LatLonPointCreator
    implements android.os.Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new LatLonPoint(parcel, (byte)0);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new LatLonPoint[i];
    }
}
