/*
 * Android Parcelable creator that rebuilds a Photo object by handing the incoming Parcel directly
 * to the Photo constructor.
 */
package unnamed;

import android.os.Parcel;

import com.amap.api.services.poisearch.Photo;

public final class PhotoCreator
    implements android.os.Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new Photo(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return null;
    }
}
