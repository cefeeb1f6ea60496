/*
 * Android Parcelable creator that rebuilds a Doorway by handing the incoming Parcel directly to
 * the Doorway constructor.
 */
package unnamed;

import android.os.Parcel;

import com.amap.api.services.route.Doorway;

public final class DoorwayCreator
    implements android.os.Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new Doorway(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return null;
    }
}
