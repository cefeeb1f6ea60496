/*
 * Android Parcelable creator that rebuilds a District by handing the incoming Parcel directly to
 * the District constructor.
 */
package unnamed;

import android.os.Parcel;

import com.amap.api.services.route.District;

public final class DistrictCreator
    implements android.os.Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new District(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return null;
    }
}
