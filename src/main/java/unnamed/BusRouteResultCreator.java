/*
 * Android Parcelable creator that rebuilds a BusRouteResult by passing the incoming Parcel
 * directly to the BusRouteResult constructor.
 */
package unnamed;

import android.os.Parcel;

import com.amap.api.services.route.BusRouteResult;

public final class BusRouteResultCreator
    implements android.os.Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new BusRouteResult(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return null;
    }
}
