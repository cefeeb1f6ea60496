/*
 * Handles the rise/fall price response for MainActivity. On error code "0" it stores both price
 * lists, then requests goods sorts and goods lists for the activity's latitude and longitude. That
 * second response goes to MenuTabsSyncCallback, which gets this object as its parent. A failed
 * request shows a sync-failure toast.
 */
package unnamed;

import android.util.Log;
import android.widget.Toast;

import com.dalrovan.vegetablesPrice.activity.MainActivity;
import com.dalrovan.vegetablesPrice.json.GoodsSortAndGoodsListResult;
import com.dalrovan.vegetablesPrice.json.PriceUpAndDownResult;

/**
 * Same price step as PriceSyncCallback. It differs in chaining MenuTabsSyncCallback instead.
 */
public final class PriceRefreshCallback extends JsonResponseHandler {
   final MainActivity activity;

   public PriceRefreshCallback(MainActivity activity, Class responseClass) {
      super(responseClass);
      this.activity = activity;
   }

   @Override
   public final void onSuccess(Object textResponseObj) {
      PriceUpAndDownResult pro = (PriceUpAndDownResult)textResponseObj;
      if(pro.getErrorCode().equals("0")) {
         // Missing data or price only skips the store; the goods request below still runs.
         if(pro.getData() != null && pro.getData().getPrice() != null) {
            // Fall data goes to setUpPrices and rise data to setDownPrices, the same mapping
            // PriceSyncCallback uses.
            MainActivity.setUpPrices(this.activity, pro.getData().getPrice().getFall());
            MainActivity.setDownPrices(this.activity, pro.getData().getPrice().getRise());
         }

         ApiClient.fetchGoodsSortAndGoods(MainActivity.getLatitude(this.activity), MainActivity.getLongitude(this.activity), new MenuTabsSyncCallback(this, GoodsSortAndGoodsListResult.class));
      }

      // Logged on every successful response, whatever its error code.
      Log.i("12334","123456");
   }

   @Override
   public final void onError() {
      Log.i("12334","123456");
      Toast.makeText(this.activity, "同步数据失败", Toast.LENGTH_SHORT).show();
   }
}
