/*
 * Handles the goods-list response that PriceUpDownCallback requests after its own price request
 * succeeds, and rebuilds the goods lists of the MainActivity it reaches through that parent. With
 * error code "0" it clears eight lists and files each named category's foods into one of four
 * source lists. It stamps every goods with a sort id from 1 to 4, copies it into a second list,
 * and appends those lists in order to the goods list. It then reloads the price screen, hides the
 * progress bar and dispatches event 6.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.dalrovan.vegetablesPrice.activity.MainActivity;
import com.dalrovan.vegetablesPrice.json.GoodsInfoJson;
import com.dalrovan.vegetablesPrice.json.GoodsSortAndGoodsListPrice;
import com.dalrovan.vegetablesPrice.json.GoodsSortAndGoodsListResult;

import java.util.ArrayList;
import java.util.List;

final class GoodsListSyncCallback
  extends JsonResponseHandler
{
  /**
   * Gives access to the MainActivity whose static accessors hold every list and view this callback
   * clears and refills.
   */
  final PriceUpDownCallback parent;
  
  /**
   * The response class goes to JsonResponseHandler; PriceUpDownCallback passes
   * GoodsSortAndGoodsListResult.class, the type onSuccess casts to.
   */
  GoodsListSyncCallback(PriceUpDownCallback parent, Class responseClass)
  {
    super(responseClass);
    this.parent = parent;
  }
  
  @Override
  public final void onError()
  {
    Toast.makeText(this.parent.activity, "同步数据失败", Toast.LENGTH_SHORT).show();
  }
  
  @Override
  public final void onSuccess(Object response)
  {
    GoodsSortAndGoodsListResult result = (GoodsSortAndGoodsListResult)response;
    // Any other error code returns silently, so nothing is cleared and the progress bar is not
    // hidden.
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
      // The response's category list decides which source lists are replaced in the loop below.
      MainActivity.setSortGoodsLists(this.parent.activity, result.getData().getPrice());
      // Distribute the goods of each category by its name
      for (int i = 0; i < MainActivity.getSortGoodsLists(this.parent.activity).size(); i++)
      {
        // Names map to lists as they stand: 蔬菜 to priceUpGoods, 水产 to priceFlatGoods, 生鲜 to
        // sortGoods, 其他 to filteredGoods; other names are skipped, and a later category with the
        // same name calls the setter again.
        if (((GoodsSortAndGoodsListPrice)MainActivity.getSortGoodsLists(this.parent.activity).get(i)).getName().equals("蔬菜")) {
          MainActivity.setPriceUpGoods(this.parent.activity, ((GoodsSortAndGoodsListPrice)MainActivity.getSortGoodsLists(this.parent.activity).get(i)).getFoods());
        }
        if (((GoodsSortAndGoodsListPrice)MainActivity.getSortGoodsLists(this.parent.activity).get(i)).getName().equals("水产")) {
          MainActivity.setPriceFlatGoods(this.parent.activity, ((GoodsSortAndGoodsListPrice)MainActivity.getSortGoodsLists(this.parent.activity).get(i)).getFoods());
        }
        if (((GoodsSortAndGoodsListPrice)MainActivity.getSortGoodsLists(this.parent.activity).get(i)).getName().equals("生鲜")) {
          MainActivity.setSortGoods(this.parent.activity, ((GoodsSortAndGoodsListPrice)MainActivity.getSortGoodsLists(this.parent.activity).get(i)).getFoods());
        }
        if (((GoodsSortAndGoodsListPrice)MainActivity.getSortGoodsLists(this.parent.activity).get(i)).getName().equals("其他")) {
          MainActivity.setFilteredGoods(this.parent.activity, ((GoodsSortAndGoodsListPrice)MainActivity.getSortGoodsLists(this.parent.activity).get(i)).getFoods());
        }
      }
      // Each goods gets sort id 1 here, and 2, 3 and 4 in the loops that follow, then goes through
      // markGoodsStatus; both flags are reset before the next goods is marked.
      for (GoodsInfoJson goods : (List<GoodsInfoJson>)MainActivity.getPriceUpGoods(this.parent.activity))
      {
        goods.setGoodsSortId("1");
        MainActivity.markGoodsStatus(this.parent.activity, goods);
        MainActivity.resetUpFlag(this.parent.activity);
        MainActivity.resetDownFlag(this.parent.activity);
        MainActivity.getPriceDownGoods(this.parent.activity).add(goods);
      }
      // The goods list is filled one category at a time, so 3 vegetables and 2 aquatic goods give
      // entries 0 to 2 with sort id 1 and entries 3 to 4 with sort id 2.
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
      // Runs only after all four categories are appended, so the reload sees the full goods list;
      // event 6 is dispatched last.
      this.parent.activity.reloadPriceData();
      MainActivity.getProgressBar(this.parent.activity).setVisibility(View.INVISIBLE);
      ListenerRegistry.dispatchEvent(6);
    }
  }
}
