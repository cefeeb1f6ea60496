/*
 * Parcelable creator that rebuilds each AppInfo through its Parcel constructor and allocates
 * AppInfo arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrovan.icity.mobile.remote.AppInfo;

public final class AppInfoCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel in) {
    return new AppInfo(in);
  }

  @Override
  public final Object[] newArray(int size) {
    return new AppInfo[size];
  }
}
