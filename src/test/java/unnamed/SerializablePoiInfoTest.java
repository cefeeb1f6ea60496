/*
 * Round-trips a SerializablePoiInfo through an Intent written to and read back from a Parcel, and
 * checks that its address survives.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A map point carried in an Intent, as the class is made for. */
@RunWith(RobolectricTestRunner.class)
public class SerializablePoiInfoTest {

  @Test
  public void addressComesBackFromAnIntent() {
    SerializablePoiInfo poi = new SerializablePoiInfo();
    poi.address = "友谊路100号";
    Parcel parcel = Parcel.obtain();
    new Intent().putExtra("poi", poi).writeToParcel(parcel, 0);
    // The parcel must be rewound before reading, or reading would start after the written data.
    parcel.setDataPosition(0);
    Intent read = Intent.CREATOR.createFromParcel(parcel);
    // The extra comes back as a newly deserialized object, so the cast and field read check the
    // serialized content.
    assertEquals("友谊路100号", ((SerializablePoiInfo) read.getSerializableExtra("poi")).address);
  }
}
