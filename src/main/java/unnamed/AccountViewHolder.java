/*
 * Keeps one account row's name view and icon wrapper so AccountAdapter can refill a recycled row.
 */
package unnamed;

import android.widget.TextView;

public final class AccountViewHolder
{
   final AccountAdapter adapter;
	

    public AccountViewHolder(AccountAdapter accountadapter)
    {
        super();
        adapter = accountadapter;
    }

    public TextView name;
    public ImageLoaderView icon;
}
