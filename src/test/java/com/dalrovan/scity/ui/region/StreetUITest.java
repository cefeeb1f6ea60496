/*
 * Launches StreetUI with a district extra and checks its title, its three streets, and the
 * DistrictBean it returns as the result of a pick.
 */
package com.dalrovan.scity.ui.region;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.bean.DistrictBean;
import com.dalrovan.scity.TestHost;
import com.dalrovan.scity.ui.soft.TabScreens;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The street picker, started from its manifest entry with a district, returns the picked street. */
@RunWith(RobolectricTestRunner.class)
public class StreetUITest {

  @Test
  public void districtStreetsAndThePickAsResult() throws Exception {
    // The extra joins district id and name with a hyphen. StreetUI shows the name, 黄浦区, as its
    // title and gives the id, 16427, to the street that is picked.
    Activity streets = TestHost.launch(new Intent(RuntimeEnvironment.getApplication(), StreetUI.class).putExtra("district", "16427-黄浦区"));
    assertEquals(Arrays.asList("黄浦区"), TabScreens.texts(streets, R.id.head_title));
    assertEquals(Arrays.asList("南京东路街道", "外滩街道", "豫园街道"), TabScreens.texts(streets, R.id.district_name));
    ((ListView) streets.findViewById(android.R.id.list)).performItemClick(null, 2, 2);
    // Position 2 selects the second street, 外滩街道; the pick finishes the screen with that street in
    // the "region" extra.
    assertTrue(streets.isFinishing());
    DistrictBean picked = (DistrictBean) shadowOf(streets).getResultIntent().getSerializableExtra("region");
    assertEquals("16427", picked.getDistrictId());
    assertEquals("外滩街道", picked.getStreetName());
  }
}
