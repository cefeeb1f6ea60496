/*
 * Android Parcelable creator for offline-map cities; it rebuilds an OfflineMapCity by passing the
 * incoming Parcel directly to the OfflineMapCity constructor, with no extra reading here.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.offlinemap.OfflineMapCity;

public final class OfflineMapCityCreator implements Parcelable.Creator
{

    public OfflineMapCityCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new OfflineMapCity(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return null;
    }
}
