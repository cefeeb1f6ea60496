/*
 * Tests WeatherUI as the home tab starts it. The open helper taps the 天气 label in the tab's title,
 * checks that the started intent targets WeatherUI, and launches it. After
 * ServerApi.refreshWeather, the screen shows the city, the first day's range, air quality, PM2.5
 * and a six-row forecast. Without that refresh, it shows a failure toast and finishes.
 */
package com.dalrovan.scity.ui.home;

import static com.dalrovan.scity.ui.card.HomeTab.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.json.WeatherInfo;
import com.dalrovan.scity.TestHost;
import com.dalrovan.scity.ui.card.HomeTab;
import com.dalrovan.scity.ui.card.HomeUI;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import unnamed.DatabaseManager;
import unnamed.ServerApi;
import unnamed.WeatherUtil;

/** The weather details, opened from the home tab's 天气 label. */
@RunWith(RobolectricTestRunner.class)

public class WeatherUITest {

  /** Taps the home tab's 天气 label and follows to the screen it starts. */
  private static WeatherUI open(HomeUI home) throws Exception {
    ViewGroup title = (ViewGroup) home.findViewById(R.id.home_ui_title);
    for (int i = 0; i < title.getChildCount(); i++) {
      // Clicks every TextView child whose text is exactly 天气 and skips all other children.
      if (title.getChildAt(i) instanceof TextView && "天气".equals(((TextView) title.getChildAt(i)).getText().toString())) {
        title.getChildAt(i).performClick();
      }
    }
    Intent started = TestHost.nextStarted();
    assertEquals(WeatherUI.class.getName(), started.getComponent().getClassName());
    return (WeatherUI) TestHost.launch(started);
  }

  @Test
  public void showsSixDaysAirQualityAndPm() throws Exception {
    HomeTab.reset();
    ServerApi.refreshWeather();
    WeatherUI weather = open(HomeTab.open(null));
    List<WeatherInfo> days = DatabaseManager.getWeatherList();
    assertEquals("天气", ((TextView) weather.findViewById(R.id.head_title)).getText().toString());
    List<String> shown = texts(weather.getWindow().getDecorView());
    // The range joins the first day's maximum and minimum, each followed by ℃: 30 and 22 give
    // "30℃-22℃".
    assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("上海",
        days.get(0).tempMax + "℃-" + days.get(0).tempMin + "℃", "良好", "PM2.5  68")));
    ListView list = (ListView) weather.findViewById(R.id.weather_lv_weather);
    assertEquals(6, list.getAdapter().getCount());
    // Builds the sixth row (position 5) directly from the adapter. Its weekday and its maximum
    // with "°" appended must match the sixth stored day.
    View row = list.getAdapter().getView(5, null, list);
    assertEquals(WeatherUtil.getWeekdayName(days.get(5).weekday), ((TextView) row.findViewById(R.id.weather_week)).getText().toString());
    assertEquals(days.get(5).tempMax + "°", ((TextView) row.findViewById(R.id.weather_maxcup)).getText().toString());
    weather.findViewById(R.id.head_close).performClick();
    assertTrue(weather.isFinishing());
  }

  @Test
  public void withoutSixDaysItSaysSoAndCloses() throws Exception {
    HomeTab.reset();
    // No weather refresh follows the reset, so the screen has no six days to show and closes as it
    // starts.
    WeatherUI weather = open(HomeTab.open(null));
    assertEquals("获取天气数据失败！", ShadowToast.getTextOfLatestToast());
    assertTrue(weather.isFinishing());
  }
}
