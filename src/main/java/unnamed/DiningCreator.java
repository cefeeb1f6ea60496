/*
 * Android Parcelable creator that rebuilds a Dining object by handing the incoming Parcel directly
 * to the Dining constructor.
 */
package unnamed;

import android.os.Parcel;

import com.amap.api.services.poisearch.Dining;

public final class DiningCreator
    implements android.os.Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new Dining(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return null;
    }
}
