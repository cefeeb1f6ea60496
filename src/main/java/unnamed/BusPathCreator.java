/*
 * Android Parcelable creator that rebuilds a BusPath by handing the incoming Parcel directly to
 * the BusPath constructor.
 */
package unnamed;

import android.os.Parcel;

import com.amap.api.services.route.BusPath;

public final class BusPathCreator
    implements android.os.Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new BusPath(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return null;
    }
}
