/*
 * Shows a list of WeatherInfo entries as rows that cannot be clicked, each with the weekday name,
 * the maximum and minimum temperature with a "\260" suffix, and an icon from WeatherUtil. The
 * constructor keeps the given list itself, not a copy, so changes to it appear after
 * notifyDataSetChanged. Rows reuse a WeatherViewHolder kept in the view tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.json.WeatherInfo;

import java.util.List;

public final class WeatherAdapter extends BaseAdapter
{
    private Context context;
    private LayoutInflater inflater;
    /**
     * Overwritten by every getView call, so it only refers to the holder of the last row bound.
     */
    private WeatherViewHolder holder;
    private List<WeatherInfo> weathers;

    public WeatherAdapter(Context context, List<WeatherInfo> weathers)
    {
        this.context = context;
        this.weathers = weathers;
        this.inflater = LayoutInflater.from(this.context);
    }

    public final int getCount()
    {
        return weathers.size();
    }

    public final Object getItem(int position)
    {
        return weathers.get(position);
    }

    public final long getItemId(int position)
    {
        return position;
    }

    /**
     * Together with isEnabled returning false, this disables every row, so the list ignores clicks
     * and selection on all of them.
     */
    public final boolean areAllItemsEnabled()
    {
        return false;
    }

    public final boolean isEnabled(int position)
    {
        return false;
    }

    public final View getView(int position, View convertView, ViewGroup parent)
    {
        View v = convertView;
        if(convertView == null)
        {
            v = inflater.inflate(R.layout.weather_listview_item, null);
            // The row is inflated without a parent, so it has no list layout params; these set
            // full width (-1, MATCH_PARENT) and wrapped height (-2, WRAP_CONTENT).
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(-1, -2);
            v.setLayoutParams(params);
            holder = new WeatherViewHolder(this);
            holder.week = (TextView)v.findViewById(R.id.weather_week);
            holder.pic = (ImageView)v.findViewById(R.id.weather_pic);
            holder.maxTemp = (TextView)v.findViewById(R.id.weather_maxcup);
            holder.minTemp = (TextView)v.findViewById(R.id.weather_mincup);
            v.setTag(holder);
        } else
        {
            holder = (WeatherViewHolder)v.getTag();
        }
        // The weekday value is turned into display text by WeatherUtil.getWeekdayName.
        holder.week.setText(WeatherUtil.getWeekdayName(((WeatherInfo)weathers.get(position)).weekday));
        // Example: a tempMax of 25 gives "25" followed by the "\260" suffix; the minimum below is
        // formatted the same way.
        holder.maxTemp.setText((new StringBuilder(String.valueOf(((WeatherInfo)weathers.get(position)).tempMax))).append("\260").toString());
        holder.minTemp.setText((new StringBuilder(String.valueOf(((WeatherInfo)weathers.get(position)).tempMin))).append("\260").toString());
        // The icon bitmap comes from WeatherUtil for the entry's weather value and the fixed
        // argument 58, and it is set again on every bind.
        holder.pic.setImageBitmap(WeatherUtil.getWeatherIcon(((WeatherInfo)weathers.get(position)).weather, 58));
        return v;
    }
}
