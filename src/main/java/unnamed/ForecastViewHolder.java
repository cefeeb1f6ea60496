/*
 * Holds the root, icon, date and temperature views of one forecast entry, plus the HomeUI it was
 * built with.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrovan.scity.ui.card.HomeUI;

public final class ForecastViewHolder {
    public View rootView;
    public ImageView iconView;
    public TextView maxTempView;
    public TextView dateView;
    public TextView minTempView;
    final HomeUI homeUI;

    public ForecastViewHolder(HomeUI homeUI) {
        this.homeUI = homeUI;
    }
}
