/*
 * Keeps a weather row's weekday, icon and temperature views so WeatherAdapter can refill recycled
 * rows.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class WeatherViewHolder
{
	final WeatherAdapter adapter;
    TextView week;
    ImageView pic;
    TextView maxTemp;
    TextView minTemp;

    WeatherViewHolder(WeatherAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }
}
