/*
 * Posted by AwardAdapter.refreshAwards with a 700 ms delay; it calls the list view's m method.
 */
package unnamed;

final class AwardsRefreshDoneRunnable implements Runnable
{
	final AwardAdapter adapter;

    AwardsRefreshDoneRunnable(AwardAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }

    public final void run()
    {
        adapter.listView.m();
    }
}
