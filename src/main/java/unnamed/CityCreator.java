/*
 * Android Parcelable creator for offline-map City objects; it rebuilds a City by passing the
 * incoming Parcel directly to the City constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.offlinemap.City;

public final class CityCreator implements Parcelable.Creator
{

    public CityCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new City(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return null;
    }
}
