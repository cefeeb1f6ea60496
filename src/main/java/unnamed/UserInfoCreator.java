/*
 * Parcelable creator that rebuilds each UserInfo through its Parcel constructor and allocates
 * UserInfo arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrovan.icity.mobile.remote.UserInfo;

public final class UserInfoCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel in) {
    return new UserInfo(in);
  }

  @Override
  public final Object[] newArray(int size) {
    return new UserInfo[size];
  }
}
