/*
 * Holds the views of one half of an ActivityListAdapter row. getView builds two of these for each
 * inflated row and stores them as an array in the row's tag.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class ActivityViewHolder {
	final ActivityListAdapter owner;

	public View itemView;
	public TextView statusView;
	public TextView titleView;
	public TextView timeView;
	public TextView publisherView;
	public TextView joinCountView;
	public ImageLoaderView imageLoader;
	public View itemContent;

	public ProgressBar progressBar;

	public ActivityViewHolder(ActivityListAdapter owner) {
		this.owner = owner;
	}
}
