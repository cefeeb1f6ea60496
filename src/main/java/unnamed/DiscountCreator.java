/*
 * Android Parcelable creator that rebuilds a Discount object by handing the incoming Parcel
 * directly to the Discount constructor.
 */
package unnamed;

import android.os.Parcel;

import com.amap.api.services.poisearch.Discount;

public final class DiscountCreator
    implements android.os.Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new Discount(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return null;
    }
}
