/*
 * Holds the name view of a RegionAdapter row, kept in that row's tag.
 */
package unnamed;

import android.widget.TextView;

public final class RegionViewHolder {
	public TextView nameView;

	final BaseItemAdapter owner;

	public RegionViewHolder(BaseItemAdapter owner) {
		this.owner = owner;
	}
}
