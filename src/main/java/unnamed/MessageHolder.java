/*
 * View holder that caches the child views of one system-message row, so PersonalMessageAdapter
 * looks each one up only when a row is inflated; owner is only stored.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

final class MessageHolder {
	public HorizontalScrollView scrollView;
	public View actionView;
	public Button deleteButton;
	public TextView titleView;
	public TextView timeView;
	public View contentView;

	final PersonalMessageAdapter owner;

	MessageHolder(PersonalMessageAdapter owner) {
		this.owner = owner;
	}
}
