package com.dalrovan.price;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.json.card.AppConfig;
import com.dalrovan.icity.mobile.json.data.AppListJson;
import com.dalrovan.scity.TestHost;
import com.dalrovan.vegetablesPrice.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AbstractResultHandler;
import unnamed.CityApiClient;

@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest {

  /** The last activity started since the previous call (earlier district screens also hear event 7). */
  private static Intent lastStarted() {
    Intent last = TestHost.nextStarted(); // Robolectric hands back the newest first
    while (TestHost.nextStarted() != null) {
      // the earlier ones are dropped
    }
    return last;
  }

  /** J1: the catalogue's price app opens the district list; a pick opens the prices, and later entries go there at once. */
  @Test
  public void catalogueAppPicksDistrictThenOpensPricesAtOnce() throws Exception {
    TestHost.startServer();
    final AppConfig[] app = new AppConfig[1];
    CityApiClient.searchApps("物价", new AbstractResultHandler<AppListJson>(AppListJson.class) {
      @Override
      public void onHandlerSuccess(AppListJson result) {
        for (AppConfig a : result.getResult()) {
          if (LocationActivity.class.getName().equals(a.getLaunchClass())) {
            app[0] = a;
          }
        }
      }

      @Override
      public void onHandlerFailure(int errorCode) {
      }
    });
    assertTrue(TestHost.runUntil(5000, () -> app[0] != null));
    Context context = RuntimeEnvironment.getApplication();
    app[0].startApplication(context);
    Intent entry = TestHost.nextStarted();
    Activity districts = TestHost.launch(entry);
    ListView list = districts.findViewById(R.id.location_menu_name);
    assertEquals(18, list.getAdapter().getCount());
    assertEquals("黄浦", list.getAdapter().getItem(5));

    list.performItemClick(null, 0, 0);
    assertEquals("宝山", context.getSharedPreferences("firstInit", Context.MODE_PRIVATE).getString("district", null));
    Intent prices = lastStarted();
    assertEquals(MainActivity.class.getName(), prices.getComponent().getClassName());
    assertEquals("31.385426", prices.getStringExtra("lat"));
    assertEquals("121.502892", prices.getStringExtra("lng"));
    assertTrue(districts.isFinishing());

    // the next entry shows no list and goes straight on with the saved district's store
    app[0].startApplication(context);
    Activity again = TestHost.launch(TestHost.nextStarted());
    assertNull(again.findViewById(R.id.location_menu_name));
    prices = lastStarted();
    assertNotNull(prices);
    assertEquals(MainActivity.class.getName(), prices.getComponent().getClassName());
    assertEquals("31.385426", prices.getStringExtra("lat"));
    assertTrue(again.isFinishing());
  }

  /** A saved district goes on with its own store's coordinates: 奉贤 with 上海卜蜂莲花奉贤店's. */
  @Test
  public void savedDistrictGoesOnWithItsOwnStore() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    context.getSharedPreferences("firstInit", Context.MODE_PRIVATE).edit().putString("district", "奉贤").commit();
    Robolectric.buildActivity(LocationActivity.class).setup();
    Intent prices = lastStarted();
    assertEquals(MainActivity.class.getName(), prices.getComponent().getClassName());
    assertEquals("30.920718", prices.getStringExtra("lat"));
    assertEquals("121.48255", prices.getStringExtra("lng"));
  }

  /** A picked district opens the prices at its store: 奉贤 at 卜蜂莲花奉贤店; 崇明, without a store, at that one too. */
  @Test
  public void pickedDistrictOpensPricesAtItsStore() throws Exception {
    TestHost.startServer();
    ListView list = Robolectric.buildActivity(LocationActivity.class).setup().get().findViewById(R.id.location_menu_name);
    list.performItemClick(null, 3, 3);
    assertEquals("30.920718", lastStarted().getStringExtra("lat"));
    list.performItemClick(null, 2, 2);
    assertEquals("30.920718", lastStarted().getStringExtra("lat"));
  }
}
