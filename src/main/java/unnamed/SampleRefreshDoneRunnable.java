/*
 * Posted by AwardAdapter.loadSampleAwards with a 700 ms delay; it calls the list view's m method.
 */
package unnamed;

final class SampleRefreshDoneRunnable implements Runnable
{
	final AwardAdapter adapter;

    SampleRefreshDoneRunnable(AwardAdapter adapter)
    {
        this.adapter = adapter;
    }

    public final void run()
    {
        adapter.listView.m();
    }
}
