/*
 * Opens DetailActivity for a tapped goods row in MainActivity's list. Sort indexes 1 to 4 each
 * choose a goods sort id, and the items with that id in the full goods list are copied into that
 * tab's own list. Index 5 instead rebuilds its list from the focus records in FocusDao. The item
 * at the clicked position in the rebuilt list supplies the status, average price, name, sort id
 * and link as intent extras. Any other index starts DetailActivity with no extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalrovan.vegetablesPrice.activity.DetailActivity;
import com.dalrovan.vegetablesPrice.activity.MainActivity;
import com.dalrovan.vegetablesPrice.json.FocusInfo;
import com.dalrovan.vegetablesPrice.json.GoodsInfoJson;

import java.util.List;

public final class SortItemClickListener implements AdapterView.OnItemClickListener {
   final MainActivity activity;

   public SortItemClickListener(MainActivity main) {
      this.activity = main;
   }

   @Override
   public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      Intent in = new Intent();
      in.setClass(this.activity, DetailActivity.class);
      // Each branch below puts the same five item extras plus a fixed tab display name.
      if(MainActivity.getSortIndex(this.activity) == 1) {
         // The tab list is rebuilt from matching items on every click. The position is then looked
         // up in that list, so the adapter's row order must match goodsList filtered by sort id.
         MainActivity.getFallingGoods(this.activity).clear();
         for (int i = 0; i < MainActivity.getGoodsList(this.activity).size(); i++) {
            // Example: goods with sort ids 1, 2, 1 give a two-item list, so position 1 maps to the
            // third goods item. A position outside the filtered list throws
            // IndexOutOfBoundsException.
            if (((GoodsInfoJson) MainActivity.getGoodsList(this.activity).get(i)).getGoodsSortId().equals("1")) {
               MainActivity.getFallingGoods(this.activity).add(MainActivity.getGoodsList(this.activity).get(i));
            }
         }

         in.putExtra("menuSortName", "蔬菜");

         in.putExtra("upOrDown", ((GoodsInfoJson) MainActivity.getFallingGoods(this.activity)
                 .get(position)).getStatus());

         in.putExtra("goodsPrice", ((GoodsInfoJson) MainActivity.getFallingGoods(this.activity)
                 .get(position)).getAvgPrice());

         in.putExtra("goodsName", ((GoodsInfoJson) MainActivity.getFallingGoods(this.activity)
                 .get(position)).getName());

         in.putExtra("menuSortId", ((GoodsInfoJson) MainActivity.getFallingGoods(this.activity)
                 .get(position)).getGoodsSortId());

         // goodsId carries the item's link value, not its id.
         in.putExtra("goodsId", ((GoodsInfoJson) MainActivity.getFallingGoods(this.activity)
                 .get(position)).getLink());
      } else if(MainActivity.getSortIndex(this.activity) == 2) {
         // Same rebuild scheme, matching sort id "2".
         MainActivity.getStableGoods(this.activity).clear();
         for (int i = 0; i < MainActivity.getGoodsList(this.activity).size(); i++) {
            if (((GoodsInfoJson) MainActivity.getGoodsList(this.activity).get(i)).getGoodsSortId().equals("2")) {
               MainActivity.getStableGoods(this.activity).add(MainActivity.getGoodsList(this.activity).get(i));
            }
         }

         in.putExtra("menuSortName", "水产");

         in.putExtra("upOrDown", ((GoodsInfoJson) MainActivity.getStableGoods(this.activity)
                 .get(position)).getStatus());

         in.putExtra("goodsPrice", ((GoodsInfoJson) MainActivity.getStableGoods(this.activity)
                 .get(position)).getAvgPrice());

         in.putExtra("goodsName", ((GoodsInfoJson) MainActivity.getStableGoods(this.activity)
                 .get(position)).getName());

         in.putExtra("menuSortId", ((GoodsInfoJson) MainActivity.getStableGoods(this.activity)
                 .get(position)).getGoodsSortId());

         in.putExtra("goodsId", ((GoodsInfoJson) MainActivity.getStableGoods(this.activity)
                 .get(position)).getLink());
      } else if(MainActivity.getSortIndex(this.activity) == 3) {
         // Same rebuild scheme, matching sort id "3".
         MainActivity.getNewGoods(this.activity).clear();
         for (int i = 0; i < MainActivity.getGoodsList(this.activity).size(); i++) {
            if (((GoodsInfoJson) MainActivity.getGoodsList(this.activity).get(i)).getGoodsSortId().equals("3")) {
               MainActivity.getNewGoods(this.activity).add(MainActivity.getGoodsList(this.activity).get(i));
            }
         }

         in.putExtra("menuSortName", "生鲜");

         in.putExtra("upOrDown", ((GoodsInfoJson) MainActivity.getNewGoods(this.activity)
                 .get(position)).getStatus());

         in.putExtra("goodsPrice", ((GoodsInfoJson) MainActivity.getNewGoods(this.activity)
                 .get(position)).getAvgPrice());

         in.putExtra("goodsName", ((GoodsInfoJson) MainActivity.getNewGoods(this.activity)
                 .get(position)).getName());

         in.putExtra("menuSortId", ((GoodsInfoJson) MainActivity.getNewGoods(this.activity)
                 .get(position)).getGoodsSortId());

         in.putExtra("goodsId", ((GoodsInfoJson) MainActivity.getNewGoods(this.activity)
                 .get(position)).getLink());
      } else if(MainActivity.getSortIndex(this.activity)  == 4) {
         // Same rebuild scheme, matching sort id "4".
         MainActivity.getPendingGoods(this.activity).clear();
         for (int i = 0; i < MainActivity.getGoodsList(this.activity).size(); i++) {
            if (((GoodsInfoJson) MainActivity.getGoodsList(this.activity).get(i)).getGoodsSortId().equals("4")) {
               MainActivity.getPendingGoods(this.activity).add(MainActivity.getGoodsList(this.activity).get(i));
            }
         }

         in.putExtra("menuSortName", "其他");

         in.putExtra("upOrDown", ((GoodsInfoJson) MainActivity.getPendingGoods(this.activity)
                 .get(position)).getStatus());

         in.putExtra("goodsPrice", ((GoodsInfoJson) MainActivity.getPendingGoods(this.activity)
                 .get(position)).getAvgPrice());

         in.putExtra("goodsName", ((GoodsInfoJson) MainActivity.getPendingGoods(this.activity)
                 .get(position)).getName());

         in.putExtra("menuSortId", ((GoodsInfoJson) MainActivity.getPendingGoods(this.activity)
                 .get(position)).getGoodsSortId());

         in.putExtra("goodsId", ((GoodsInfoJson) MainActivity.getPendingGoods(this.activity)
                 .get(position)).getLink());
      } else if(MainActivity.getSortIndex(this.activity)  == 5) {
         // Focus records are converted into GoodsInfoJson items with sort id "5". The goods id is
         // used as both id and link, so the goodsId extra matches the other tabs.
         List<FocusInfo> focus = FocusDao.findAll();
         MainActivity.getRisingGoods(this.activity).clear();

         for (int i = 0; i < focus.size(); i++) {
            GoodsInfoJson goods = new GoodsInfoJson();
            goods.setAvgPrice(focus.get(i).getPrice());
            goods.setId(focus.get(i).getGoodsId());
            goods.setLink(focus.get(i).getGoodsId());
            goods.setName(focus.get(i).getName());
            goods.setStatus(focus.get(i).getUpOrDown());
            goods.setGoodsSortId("5");
            MainActivity.getRisingGoods(this.activity).add(goods);
         }
         // The focused list is cleared and refilled from the converted items, and the extras are
         // read from it. The rising list keeps the same items afterwards.
         MainActivity.getFocusedGoods(this.activity).clear();
         MainActivity.getFocusedGoods(this.activity).addAll(MainActivity.getRisingGoods(this.activity));
         in.putExtra("menuSortName", "关注");

         in.putExtra("upOrDown", ((GoodsInfoJson) MainActivity.getFocusedGoods(this.activity)
                 .get(position)).getStatus());

         in.putExtra("goodsPrice", ((GoodsInfoJson) MainActivity.getFocusedGoods(this.activity)
                 .get(position)).getAvgPrice());

         in.putExtra("goodsName", ((GoodsInfoJson) MainActivity.getFocusedGoods(this.activity)
                 .get(position)).getName());

         in.putExtra("menuSortId", ((GoodsInfoJson) MainActivity.getFocusedGoods(this.activity)
                 .get(position)).getGoodsSortId());

         in.putExtra("goodsId", ((GoodsInfoJson) MainActivity.getFocusedGoods(this.activity)
                 .get(position)).getLink());
      }

      // Runs for every click, including an index that matched no branch and left the intent
      // without extras.
      this.activity.startActivity(in);
   }
}
