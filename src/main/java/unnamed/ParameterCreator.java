/*
 * Parcelable creator that rebuilds each Parameter through its Parcel constructor and allocates
 * Parameter arrays, as typed-array reads such as createTypedArray need.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrovan.icity.mobile.remote.Parameter;

public final class ParameterCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel in) {
    return new Parameter(in);
  }

  @Override
  public final Object[] newArray(int size) {
    return new Parameter[size];
  }
}
