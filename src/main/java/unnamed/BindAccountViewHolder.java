/*
 * Caches the account, type, icon and update-button views of one bound-account row, kept as the
 * row's tag.
 */
package unnamed;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

final class BindAccountViewHolder {
	final BindAccountAdapter owner;
	TextView accountView;
	
	TextView bindFromView;
	ImageView bindIcon;
	ImageButton updateButton;

	BindAccountViewHolder(BindAccountAdapter owner) {
		this.owner = owner;
	}
}
