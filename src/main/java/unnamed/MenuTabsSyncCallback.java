/*
 * Rebuilds the MainActivity's goods lists from a goods-list response and then creates the five
 * menu tab buttons, reaching the activity through its PriceRefreshCallback parent. With error code
 * "0" it clears the lists and files each named category's foods into one of four source lists. It
 * stamps sort ids 1 to 4 while copying each goods into a second list, and appends those lists in
 * order to the goods list. It then adds buttons and dividers to the parent layout, selects the
 * first tab and dispatches event 4.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.dalrovan.vegetablesPrice.activity.MainActivity;
import com.dalrovan.vegetablesPrice.json.GoodsInfoJson;
import com.dalrovan.vegetablesPrice.json.GoodsSortAndGoodsListPrice;
import com.dalrovan.vegetablesPrice.json.GoodsSortAndGoodsListResult;

import java.util.ArrayList;
import java.util.List;

final class MenuTabsSyncCallback
  extends JsonResponseHandler
{
  /**
   * Holds the activity whose static MainActivity accessors own every list and view touched here.
   */
  final PriceRefreshCallback parent;
  
  MenuTabsSyncCallback(PriceRefreshCallback parent, Class responseClass)
  {
    super(responseClass);
    this.parent = parent;
  }
  
  @Override
  public final void onError()
  {
    // Shown only when the request fails; a non-zero error code gives no feedback.
    Toast.makeText(this.parent.activity, "同步数据失败", Toast.LENGTH_SHORT).show();
  }
  
  @Override
  public final void onSuccess(Object response)
  {
    GoodsSortAndGoodsListResult result = (GoodsSortAndGoodsListResult)response;
    // With any other code no list is cleared and no tab is built.
    if (result.getErrorCode().equals("0"))
    {
      MainActivity.setAllGoods(this.parent.activity, new ArrayList());
      MainActivity.getPriceUpGoods(this.parent.activity).clear();
      MainActivity.getPriceFlatGoods(this.parent.activity).clear();
      MainActivity.getSortGoods(this.parent.activity).clear();
      MainActivity.getFilteredGoods(this.parent.activity).clear();
      MainActivity.getPriceDownGoods(this.parent.activity).clear();
      MainActivity.getCityGoods(this.parent.activity).clear();
      MainActivity.getIngredientGoods(this.parent.activity).clear();
      MainActivity.getTabGoods(this.parent.activity).clear();
      // The response's category list drives which source lists the loop below replaces.
      MainActivity.setSortGoodsLists(this.parent.activity, result.getData().getPrice());
      // Distribute the goods of each category by its name
      for (int index = 0; index < MainActivity.getSortGoodsLists(this.parent.activity).size(); index++)
      {
        // Mapping as the names stand: 蔬菜 sets priceUpGoods, 水产 priceFlatGoods, 生鲜 sortGoods and 其他
        // filteredGoods; any other name is ignored.
        if (((GoodsSortAndGoodsListPrice)MainActivity.getSortGoodsLists(this.parent.activity).get(index)).getName().equals("蔬菜")) {
          MainActivity.setPriceUpGoods(this.parent.activity, ((GoodsSortAndGoodsListPrice)MainActivity.getSortGoodsLists(this.parent.activity).get(index)).getFoods());
        }
        if (((GoodsSortAndGoodsListPrice)MainActivity.getSortGoodsLists(this.parent.activity).get(index)).getName().equals("水产")) {
          MainActivity.setPriceFlatGoods(this.parent.activity, ((GoodsSortAndGoodsListPrice)MainActivity.getSortGoodsLists(this.parent.activity).get(index)).getFoods());
        }
        if (((GoodsSortAndGoodsListPrice)MainActivity.getSortGoodsLists(this.parent.activity).get(index)).getName().equals("生鲜")) {
          MainActivity.setSortGoods(this.parent.activity, ((GoodsSortAndGoodsListPrice)MainActivity.getSortGoodsLists(this.parent.activity).get(index)).getFoods());
        }
        if (((GoodsSortAndGoodsListPrice)MainActivity.getSortGoodsLists(this.parent.activity).get(index)).getName().equals("其他")) {
          MainActivity.setFilteredGoods(this.parent.activity, ((GoodsSortAndGoodsListPrice)MainActivity.getSortGoodsLists(this.parent.activity).get(index)).getFoods());
        }
      }
      // Each goods is stamped with its category's sort id and marked through markGoodsStatus, and
      // both flags are reset before the next goods is marked.
      for (GoodsInfoJson goods : (List<GoodsInfoJson>)MainActivity.getPriceUpGoods(this.parent.activity))
      {
        goods.setGoodsSortId("1");
        MainActivity.markGoodsStatus(this.parent.activity, goods);
        MainActivity.resetUpFlag(this.parent.activity);
        MainActivity.resetDownFlag(this.parent.activity);
        MainActivity.getPriceDownGoods(this.parent.activity).add(goods);
      }
      // Appending after each category keeps the goods list grouped by sort id in the order 1, 2,
      // 3, 4.
      MainActivity.getGoodsList(this.parent.activity).addAll(MainActivity.getPriceDownGoods(this.parent.activity));
      for (GoodsInfoJson goods : (List<GoodsInfoJson>)MainActivity.getPriceFlatGoods(this.parent.activity))
      {
        goods.setGoodsSortId("2");
        MainActivity.markGoodsStatus(this.parent.activity, goods);
        MainActivity.resetUpFlag(this.parent.activity);
        MainActivity.resetDownFlag(this.parent.activity);
        MainActivity.getCityGoods(this.parent.activity).add(goods);
      }
      MainActivity.getGoodsList(this.parent.activity).addAll(MainActivity.getCityGoods(this.parent.activity));
      for (GoodsInfoJson goods : (List<GoodsInfoJson>)MainActivity.getSortGoods(this.parent.activity))
      {
        goods.setGoodsSortId("3");
        MainActivity.markGoodsStatus(this.parent.activity, goods);
        MainActivity.resetUpFlag(this.parent.activity);
        MainActivity.resetDownFlag(this.parent.activity);
        MainActivity.getIngredientGoods(this.parent.activity).add(goods);
      }
      MainActivity.getGoodsList(this.parent.activity).addAll(MainActivity.getIngredientGoods(this.parent.activity));
      for (GoodsInfoJson goods : (List<GoodsInfoJson>)MainActivity.getFilteredGoods(this.parent.activity))
      {
        goods.setGoodsSortId("4");
        MainActivity.markGoodsStatus(this.parent.activity, goods);
        MainActivity.resetUpFlag(this.parent.activity);
        MainActivity.resetDownFlag(this.parent.activity);
        MainActivity.getTabGoods(this.parent.activity).add(goods);
      }
      MainActivity.getGoodsList(this.parent.activity).addAll(MainActivity.getTabGoods(this.parent.activity));
      // Five fixed labels; button ids 0 to 4 follow this order, so getTabButtons must have room
      // for five entries.
      String[] tabNames = { "蔬菜", "水产", "生鲜", "其它", "关注" };
      MainActivity.getParentLayout(this.parent.activity).setLayoutParams(MainActivity.getMatchWrapParams(this.parent.activity));
      for (int i = 0; i < tabNames.length; i++)
      {
        Button button = new Button(this.parent.activity);
        button.setLayoutParams(MainActivity.getWeightedParams(this.parent.activity));
        button.setText(tabNames[i]);
        button.setBackgroundResource(DrawableResources.menu_selector);
        button.setId(i);
        button.setTextSize(15.0F);
        button.setTextColor(this.parent.activity.getResources().getColor(ColorResources.menuWordsGrey));
        // All five buttons share one listener, the activity; apart from the label, the id set
        // above is the only value that differs per button.
        button.setOnClickListener(this.parent.activity);
        MainActivity.getTabButtons(this.parent.activity)[i] = button;
        // Only the first tab starts selected, with its text colored #b9ff50 instead of the
        // menuWordsGrey the others get.
        if (i == 0)
        {
          MainActivity.setSelectedTab(this.parent.activity, button);
          MainActivity.getSelectedTab(this.parent.activity).setTextColor(Color.parseColor("#b9ff50"));
          MainActivity.getSelectedTab(this.parent.activity).setSelected(true);
        }
        MainActivity.getParentLayout(this.parent.activity).addView(button);
        View divider = new View(this.parent.activity);
        // Dividers go only between buttons, so five buttons get four dividers.
        if (i != tabNames.length - 1)
        {
          divider.setLayoutParams(MainActivity.getDividerParams(this.parent.activity));
          divider.setBackgroundColor(this.parent.activity.getResources().getColor(ColorResources.viewLineGrey));
          MainActivity.getParentLayout(this.parent.activity).addView(divider);
        }
      }
      // Event 4 is dispatched only after all five tabs are in the layout.
      ListenerRegistry.dispatchEvent(4);
    }
  }
}
