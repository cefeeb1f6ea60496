/*
 * Feeds the bound accounts of a PersonalOrderInfoUI to a list or popup. Count, item and row text
 * are read from the UI's bound-account collection on every call and never copied, so the rows
 * follow that collection once notifyDataSetChanged runs. Each row keeps an AccountViewHolder in
 * its view tag so a recycled row is refilled without looking its views up again.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.scity.ui.personal.bind.PersonalOrderInfoUI;

public final class AccountAdapter extends BaseAdapter
{
	 final PersonalOrderInfoUI ui;

    public AccountAdapter(PersonalOrderInfoUI personalorderinfoui)
    {
        super();
        ui =personalorderinfoui ;
    }

    public final int getCount()
    {
        // Read live on each call; the adapter stores no size of its own.
        return PersonalOrderInfoUI.getBindAccounts(ui).getAccounts().size();
    }

    public final Object getItem(int position)
    {
        return PersonalOrderInfoUI.getBindAccounts(ui).getAccount(position);
    }

    public final long getItemId(int position)
    {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent)
    {
        View v = convertView;
        AccountViewHolder holder;
        // Only a new row inflates the layout and builds a holder; a recycled row takes the holder
        // from its tag, so both branches must leave a holder with name set.
        if(v == null)
        {
            holder = new AccountViewHolder(this);
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.soft_type_item_ui, null);
            holder.name = (TextView)v.findViewById(R.id.type_name);
            // The icon wrapper gets a default drawable here, and getView only ever updates the
            // name text afterwards.
            holder.icon = new ImageLoaderView((ImageView)v.findViewById(R.id.type_icon), Integer.valueOf(R.drawable.all_sub_normal));
            v.setTag(holder);
        } else
        {
            holder = (AccountViewHolder)v.getTag();
        }
        holder.name.setText(PersonalOrderInfoUI.getBindAccounts(ui).getAccount(position).getAccount());
        return v;
    }
}
