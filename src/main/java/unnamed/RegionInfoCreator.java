/*
 * Parcelable creator that rebuilds each RegionInfo through its Parcel constructor and allocates
 * RegionInfo arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrovan.icity.mobile.remote.RegionInfo;

public final class RegionInfoCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel in) {
    return new RegionInfo(in);
  }

  @Override
  public final Object[] newArray(int size) {
    return new RegionInfo[size];
  }
}
