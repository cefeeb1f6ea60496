/*
 * Android Parcelable creator that rebuilds a Scenic object by handing the incoming Parcel directly
 * to the Scenic constructor.
 */
package unnamed;

import android.os.Parcel;

import com.amap.api.services.poisearch.Scenic;

public final class ScenicCreator
    implements android.os.Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new Scenic(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return null;
    }
}
