/*
 * Weather display helpers: a weekday number to its Chinese name, a weather description to a square
 * icon bitmap from the app's resources, a day-or-night flag from the local clock, and the current
 * description from a stored weather record, chosen by that flag.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.format.Time;
import android.util.Log;

import com.dalrovan.icity.mobile.json.WeatherInfo;
import com.dalrovan.scity.ICityApplication;

public final class WeatherUtil {

    public static String getWeekdayName(String dayofWeek) {
        int weekday;
        try {
            // Unparseable input becomes 0, which, like any number outside 1 to 7, falls through
            // the switch and returns null; e.g. "3" gives the Wednesday name.
            weekday = Integer.parseInt(dayofWeek);
        } catch (Exception e) {
            weekday = 0;
        }

        String result = null;
        switch (weekday) {
            case 1:
                result = "星期一";
                break;
            case 2:
                result = "星期二";
                break;
            case 3:
                result = "星期三";
                break;
            case 4:
                result = "星期四";
                break;
            case 5:
                result = "星期五";
                break;
            case 6:
                result = "星期六";
                break;
            case 7:
                result = "星期日";
                break;
        }
        return result;
    }

    public static Bitmap getWeatherIcon(String weather, int size) {
        String icon = ("");
        // Each line may overwrite the previous choice, so later checks win: substring tests for
        // the rain and snow characters set defaults, then exact matches refine them; e.g. sleet
        // contains both characters, becomes "xiaoxue" from the snow test, then "xiaoyu" again from
        // an exact match. A description matching nothing yields "weather_" with an empty suffix.
        icon = (weather != null && weather.indexOf("雨") != -1) ? ("xiaoyu") : (icon);
        icon = (weather != null && weather.indexOf("雪") != -1) ? ("xiaoxue") : (icon);
        icon = ("小雨".equals(weather) || "小到中雨".equals(weather) || "小雨转多云".equals(weather) || "多云转小雨".equals(weather)) ? ("xiaoyu") : (icon);
        icon = ("小雨转阴".equals(weather) || "雨夹雪".equals(weather)) ? ("xiaoyu") : (icon);
        icon = ("中雨".equals(weather) || "阵雨".equals(weather) || "中到大雨".equals(weather)) ? ("zhongyu") : (icon);
        icon = ("大雨".equals(weather) || "暴雨".equals(weather) || "大到暴雨".equals(weather)) ? ("dayu") : (icon);
        icon = ("小雪".equals(weather)) ? ("xiaoxue") : (icon);
        icon = ("中雪".equals(weather) || "小到中雪".equals(weather)) ? ("zhongxue") : (icon);
        icon = ("大雪".equals(weather) || "中到大雪".equals(weather) || "大到暴雪".equals(weather) ||
                "暴雪".equals(weather)) ? ("daxue") : (icon);
        icon = ("阴".equals(weather) || "阴转小雨".equals(weather) || "多云转阴".equals(weather)) ? ("yin") : (icon);
        icon = ("晴".equals(weather)) ? ("sunny") : (icon);
        icon = ("多云".equals(weather) || "晴转多云".equals(weather) || "多云转晴".equals(weather)) ? ("cloudy") : (icon);
        icon = "weather_" + icon;
        ApiConfig icons = ApiConfig.getInstance(ICityApplication.getInstance());
        Bitmap bitmap = BitmapFactory.decodeResource((ICityApplication.getInstance()).getResources(), icons.getResourceId(icon));
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Scales each axis separately to a size-by-size square, so aspect ratio is not kept; e.g.
        // a 100x50 icon with size 40 scales by 0.4 and 0.8.
        float scaleWidth = (float)size / width;
        float scaleHeight = (float)size / height;
        matrix.postScale(scaleWidth, scaleHeight);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, (int)width, (int)height, matrix, true);
        return bitmap;
    }
    public static int getDayOrNight() {
        Time current = new Time();
        current.setToNow();

        Time compareMorning = new Time();
        compareMorning.setToNow();
        // Morning is today at 06:00:00 local time; night, copied from it, is today at 18:00:00.
        compareMorning.hour = 6;
        compareMorning.minute = 0;
        compareMorning.second = 0;

        Time compareNight = new Time(compareMorning);
        compareNight.hour = 18;

        Log.i("WeatherUtil", "int x = Time.compare(current, compareMorning);" + Time.compare(current, compareMorning));
        Log.i("WeatherUtil", "int y = Time.compare(current, compareNight);" + Time.compare(current, compareNight));

        // Returns 1 only strictly between those two moments and 2 otherwise, including exactly
        // 06:00:00 and 18:00:00.
        if (Time.compare(current, compareMorning) > 0 && Time.compare(current, compareNight) < 0) {
            return 1;
        } else {
            return 2;
        }
    }
    public static String getCurrentWeather() {
        String weather;
        WeatherInfo wi = DatabaseManager.getWeatherByIndex("1");
        // Without a stored record the fallback is the overcast text, which maps to the "yin" icon.
        if (wi == null) {
            weather = "阴";
        } else {
            Log.i("WeatherUtil", "int x = getDayOrNight();" + getDayOrNight());
            if ((1 == getDayOrNight())){
                weather = wi.weatherDay;
            } else {
                weather = wi.weatherNight;
            }
        }
        return weather;
    }
}
