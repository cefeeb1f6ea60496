package unnamed;

import android.os.Parcel;

import com.amap.api.services.help.Tip;

public final class TipCreator
    implements android.os.Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        // Tip's constructor decides which fields are read and in what order.
        return new Tip(parcel, (byte)0);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return null;
    }
}
