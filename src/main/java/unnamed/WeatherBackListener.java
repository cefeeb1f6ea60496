/*
 * Click listener that finishes WeatherUI, closing the weather screen.
 */
package unnamed;

import android.view.View;

import com.dalrovan.scity.ui.home.WeatherUI;

public final class WeatherBackListener
    implements View.OnClickListener
{
	final WeatherUI ui;

    public WeatherBackListener(WeatherUI weatherui)
    {
        ui = weatherui;
    }

    public final void onClick(View view)
    {
        ui.finish();
    }
}
