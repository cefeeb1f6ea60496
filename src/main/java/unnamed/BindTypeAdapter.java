/*
 * Feeds a fixed array of two bind-option labels to a list. Count, item and row text all read that
 * one array, so changing it changes the rows. Rows use the same item layout as AccountAdapter and
 * are recycled through a BindTypeViewHolder in the view tag.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.scity.ui.personal.bind.PersonalBindUI;

public final class BindTypeAdapter extends BaseAdapter
{
	final PersonalBindUI ui;  
	
    private String items[] = {
        "\u626b\u4e00\u626b\u7ed1\u5b9aIPTV\u8d26\u53f7", "\u7ed1\u5b9a\u90ae\u7bb1\u8d26\u53f7"
    };

    public BindTypeAdapter(PersonalBindUI personalbindui)
    {
        super();
        ui = personalbindui;
    }

    public final int getCount()
    {
        return items.length;
    }

    public final Object getItem(int position)
    {
        // Position indexes the array directly; a position of 2 or more throws
        // ArrayIndexOutOfBoundsException.
        return items[position];
    }

    public final long getItemId(int position)
    {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent)
    {
        View v = convertView;
        BindTypeViewHolder holder;
        // A new row inflates and builds its holder; a recycled row reuses the holder from its tag.
        if(v == null)
        {
            holder = new BindTypeViewHolder(this);
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.soft_type_item_ui, null);
            holder.name = (TextView)v.findViewById(R.id.type_name);
            // The icon wrapper gets a default drawable here, and getView only updates the name
            // text afterwards.
            holder.icon = new ImageLoaderView((ImageView)v.findViewById(R.id.type_icon), Integer.valueOf(R.drawable.all_sub_normal));
            v.setTag(holder);
        } else
        {
            holder = (BindTypeViewHolder)v.getTag();
        }
        holder.name.setText(items[position]);
        return v;
    }
}
