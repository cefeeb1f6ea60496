/*
 * Android Parcelable creator that rebuilds a Groupbuy object by handing the incoming Parcel
 * directly to the Groupbuy constructor.
 */
package unnamed;

import android.os.Parcel;

import com.amap.api.services.poisearch.Groupbuy;

public final class GroupbuyCreator
    implements android.os.Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new Groupbuy(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return null;
    }
}
