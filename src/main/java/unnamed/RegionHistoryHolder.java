/*
 * Holder for the name and icon views of one region search row, created and tagged by
 * RegionSearchAdapter; owner is only stored.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public final class RegionHistoryHolder {
	public TextView nameView;
	public ImageView iconView;

	final RegionSearchAdapter owner;

	public RegionHistoryHolder(RegionSearchAdapter owner) {
		this.owner = owner;
	}
}
