/*
 * Reads and writes VisibleRegion objects through a Parcel as a leading int followed by four LatLng
 * parcelables and one LatLngBounds. createFromParcel delegates to readVisibleRegion, and the
 * static writeVisibleRegion emits the same sequence, so the two must change together.
 */
package unnamed;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.VisibleRegion;

public final class VisibleRegionCreator implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
    	return readVisibleRegion(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new VisibleRegion[i];
    }

	private static VisibleRegion readVisibleRegion(Parcel parcel) {
		LatLng nearLeft = null, nearRight = null, farLeft = null, farRight = null;
        LatLngBounds latlngBounds = null;
        int i = parcel.readInt();
        // If a parcelable read throws BadParcelableException, the trace is printed and every field
        // not yet read stays null, while the region is still built; a failure on farLeft, for
        // example, leaves farLeft, farRight and the bounds null.
        try {
			// Each read passes the class loader of its own type so the parcel can instantiate that
			// class.
			nearLeft = (LatLng)parcel.readParcelable(LatLng.class.getClassLoader());
			nearRight = (LatLng)parcel.readParcelable(LatLng.class.getClassLoader());
			farLeft = (LatLng)parcel.readParcelable(LatLng.class.getClassLoader());
			farRight = (LatLng)parcel.readParcelable(LatLng.class.getClassLoader());
	        latlngBounds = (LatLngBounds)parcel.readParcelable(LatLngBounds.class.getClassLoader());
		} catch (BadParcelableException e) {
			e.printStackTrace();
		}
        return new VisibleRegion(i, nearLeft, nearRight, farLeft, farRight, latlngBounds);
	}

	// Writes in the same order that readVisibleRegion reads.
	public static void writeVisibleRegion(VisibleRegion r, Parcel parcel, int i) {
		parcel.writeInt(r.a());
        // The flags value i is passed unchanged to all five writeParcelable calls.
        parcel.writeParcelable(r.b, i);
        parcel.writeParcelable(r.c, i);
        parcel.writeParcelable(r.d, i);
        parcel.writeParcelable(r.e, i);
        parcel.writeParcelable(r.f, i);
	}
}
