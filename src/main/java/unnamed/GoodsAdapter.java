/*
 * Feeds a ListView with goods rows that show a name, an average price and an up or down arrow. The
 * constructor attaches the adapter to the list. filterGoods then replaces the backing list, either
 * by taking one sort category from a fetched list or by rebuilding rows from the watches saved
 * through FocusDao, and announces the change through ListenerRegistry. getView binds each row with
 * the view-holder pattern and keeps a GoodsViewHolder as the row view's tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrovan.vegetablesPrice.json.Data;
import com.dalrovan.vegetablesPrice.json.FocusInfo;
import com.dalrovan.vegetablesPrice.json.GoodsInfoJson;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for goods with their prices.
 *
 */
@SuppressWarnings({"WeakerAccess", "UnusedDeclaration"})
public final class GoodsAdapter extends BaseAdapter implements View.OnClickListener {

    // Backing rows for getCount, getItem and getView; only filterGoods refills it.
    private List<GoodsInfoJson> goods = new ArrayList<GoodsInfoJson>();
    private List<Data> dataList = new ArrayList<Data>();
    private int selectedSort = -1;
    private boolean enabled = true;
    private int sortType=0;
    private ListView listView;
    private Context context;
    // These three point at the views of the row bound most recently, because getView reassigns
    // them on every call and sets the arrow through arrowView.
    private TextView nameView;
    private TextView priceView;
    private ImageView arrowView;

    // Attaches itself to the ListView at once, so the list shows no rows until filterGoods runs.
    public GoodsAdapter(ListView listView, Context context) {
        this.listView = listView;
        this.listView.setAdapter(this);
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.goods.size();
    }

    @Override
    public Object getItem(int position) {
        return this.goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever filterGoods rebuilds the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsInfoJson goodsInfoJson = (GoodsInfoJson) getItem(position);
        GoodsViewHolder holder;
        if (convertView == null) {
            holder = new GoodsViewHolder(this);
            // Inflated without a parent, so the root's layout parameters are not resolved against
            // the list.
            convertView = LayoutInflater.from(parent.getContext()).inflate(LayoutResources.activity_main_item, null);
            nameView = (TextView) convertView.findViewById(IdResources.good_name);
            holder.nameView = nameView;
            priceView = (TextView) convertView.findViewById(IdResources.good_price);
            holder.priceView = priceView;
            arrowView = (ImageView) convertView.findViewById(IdResources.upOrDown);
            holder.arrowView = arrowView;
            convertView.setTag(holder);
        } else {
            // A recycled row brings its holder back through the tag, so no findViewById lookups
            // are repeated.
            holder = (GoodsViewHolder) convertView.getTag();
            nameView = holder.nameView;
            priceView = holder.priceView;
            arrowView = holder.arrowView;

        }
        goodsInfoJson.getName();
        holder.nameView.setText(goodsInfoJson.getName());
        holder.priceView.setText(goodsInfoJson.getAvgPrice());
        // Status "0" hides the arrow, "1" shows the up image and "2" the down image; any other
        // value leaves the arrow as the recycled row last had it.
        if(goodsInfoJson.getStatus().equals("0"))
            arrowView.setVisibility(View.INVISIBLE);
        else if(goodsInfoJson.getStatus().equals("1")) {
            arrowView.setImageResource(DrawableResources.up);
            arrowView.setVisibility(View.VISIBLE);
        }
        else if(goodsInfoJson.getStatus().equals("2")){
            arrowView.setImageResource(DrawableResources.down);
            arrowView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {

    }

    // Clears the current rows first, so a menuId outside 1 to 5 leaves the list empty. For 1 to 4,
    // only items whose goods sort id equals that number as text are kept; for example, menuId 2
    // over sort ids "1","2","2" keeps the last two. For 5 the given list is ignored and rows come
    // from FocusDao.findAll.
    public void filterGoods(int menuId,List<GoodsInfoJson> list){
        this.goods.clear();
        if(menuId==1){
            for(int i=0;i<list.size();i++){
                if(list.get(i).getGoodsSortId().equals("1"))
                    this.goods.add(list.get(i));
            }
        }else if(menuId==2){
            for(int i=0;i<list.size();i++){
                if(list.get(i).getGoodsSortId().equals("2"))
                    this.goods.add(list.get(i));
            }
        }else if(menuId==3){
            for(int i=0;i<list.size();i++){
                if(list.get(i).getGoodsSortId().equals("3"))
                    this.goods.add(list.get(i));
            }
        }else if(menuId==4){
            for(int i=0;i<list.size();i++){
                if(list.get(i).getGoodsSortId().equals("4"))
                    this.goods.add(list.get(i));
            }
        }else if(menuId==5){
            List<FocusInfo> infoList = FocusDao.findAll();
            for(int i=0;i<infoList.size();i++){
                // Each saved watch becomes a goods row: the goods id serves as both id and link,
                // the stored price and trend fill the price and arrow, and the sort id is fixed at
                // "5".
                GoodsInfoJson info = new GoodsInfoJson();
                info.setAvgPrice(infoList.get(i).getPrice());
                info.setId(infoList.get(i).getGoodsId());
                info.setLink(infoList.get(i).getGoodsId());
                info.setName(infoList.get(i).getName());
                info.setStatus(infoList.get(i).getUpOrDown());
                info.setGoodsSortId("5");
                this.goods.add(info);
            }
        }
        // Event 6 is dispatched after every rebuild, including one that produced no rows.
        ListenerRegistry.dispatchEvent(6);
    }

}
