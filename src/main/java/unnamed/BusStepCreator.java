/*
 * Android Parcelable creator that rebuilds a BusStep by handing the incoming Parcel directly to
 * the BusStep constructor.
 */
package unnamed;

import android.os.Parcel;

import com.amap.api.services.route.BusStep;

public final class BusStepCreator
    implements android.os.Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new BusStep(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return null;
    }
}
