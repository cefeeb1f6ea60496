/*
 * Keeps a bind-option row's name view and icon wrapper so BindTypeAdapter can refill recycled
 * rows.
 */
package unnamed;

import android.widget.TextView;

public final class BindTypeViewHolder
{

    public BindTypeViewHolder(BindTypeAdapter bindtypeadapter)
    {
        super();
        adapter =bindtypeadapter ;
    }

    public TextView name;
    public ImageLoaderView icon;
    final BindTypeAdapter adapter;
    
}
