/*
 * Runnable that ActivityListAdapter.loadSampleActivities posts with a 700 ms delay; when it runs,
 * it calls m() on that adapter's list view.
 */
package unnamed;

final class ActivityRefreshTask implements Runnable {
	final ActivityListAdapter owner;

	ActivityRefreshTask(ActivityListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.listView.m();
	}
}
