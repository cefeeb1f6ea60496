/*
 * Parcelable creator that rebuilds AdvInfo objects from a Parcel and supplies typed AdvInfo arrays
 * when unparceling.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrovan.icity.mobile.remote.AdvInfo;

public final class AdvInfoCreator
    implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel source)
    {
        return new AdvInfo(source);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new AdvInfo[size];
    }
}
