/*
 * Parcelable creator that rebuilds push Messages objects from a Parcel and supplies typed Messages
 * arrays when unparceling.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrovan.icity.mobile.push.Messages;

public final class MessagesCreator
    implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel source)
    {
        return new Messages(source);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new Messages[size];
    }
}
