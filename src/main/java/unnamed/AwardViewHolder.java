/*
 * Keeps an award row's icon, type, description and count views so AwardAdapter can refill recycled
 * rows.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class AwardViewHolder
{
	final AwardAdapter adapter;
    ImageView icon;
    TextView type;
    TextView describe;
    ImageView count;

    AwardViewHolder(AwardAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }
}
