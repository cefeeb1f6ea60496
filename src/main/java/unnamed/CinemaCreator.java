/*
 * Android Parcelable creator that rebuilds a Cinema by handing the incoming Parcel directly to the
 * Cinema constructor.
 */
package unnamed;

import android.os.Parcel;

import com.amap.api.services.poisearch.Cinema;

public final class CinemaCreator
    implements android.os.Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new Cinema(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return null;
    }
}
