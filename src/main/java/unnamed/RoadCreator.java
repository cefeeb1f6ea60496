/*
 * Android Parcelable creator that rebuilds a Road by passing the incoming Parcel, plus a zero byte
 * argument, to its constructor.
 */
package unnamed;

import android.os.Parcel;

import com.amap.api.services.road.Road;

public final class RoadCreator
    implements android.os.Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new Road(parcel, (byte)0);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return null;
    }
}
