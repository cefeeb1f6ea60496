/*
 * Rebuilds TileOverlayOptions from a Parcel whose fields have no names, so the read order is the
 * format: an int, a TileHolder value, a byte flag and a float go to the constructor; then two
 * ints, a string and two byte flags go to the a and b setters.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.TileOverlayOptions;

public final class TileOverlayOptionsCreator implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int i = parcel.readInt();
        // readValue may return null here, which is why the holder is applied further down only
        // when present.
        TileHolder tileholder = (TileHolder)parcel.readValue(TileHolder.class.getClassLoader());
        boolean flag;
        boolean flag1;
        TileOverlayOptions tileoverlayoptions;

        // Any nonzero byte counts as true, so both 1 and 0xFF give true and only 0 gives false.
        if(parcel.readByte() != 0)
            flag = true;
        else
            flag = false;
        tileoverlayoptions = new TileOverlayOptions(i, flag, parcel.readFloat());
        // Setting the holder is skipped when it is null, so the options keep whatever the
        // constructor gave them.
        if(tileholder != null)
        {
            tileoverlayoptions.a(tileholder);
        }
        tileoverlayoptions.a(parcel.readInt());
        tileoverlayoptions.b(parcel.readInt());
        tileoverlayoptions.a(parcel.readString());
        if(parcel.readByte() != 0)
            flag1 = true;
        else
            flag1 = false;
        tileoverlayoptions.a(flag1);
        if(parcel.readByte() != 0)
            flag1 = true;
        else
            flag1 = false;
        tileoverlayoptions.b(flag1);
        return tileoverlayoptions;
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new TileOverlayOptions[i];
    }
}
