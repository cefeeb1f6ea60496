/*
 * Handles the rise/fall price response for MainActivity and chains a goods request. On error code
 * "0" it stores the fall and rise lists, then fetches goods sorts and lists for the activity's
 * location. That result goes to GoodsSyncCallback, which reaches the activity through this object.
 * A failed request shows a sync-failure toast.
 */
package unnamed;

import android.util.Log;
import android.widget.Toast;

import com.dalrovan.vegetablesPrice.activity.MainActivity;
import com.dalrovan.vegetablesPrice.json.GoodsSortAndGoodsListResult;
import com.dalrovan.vegetablesPrice.json.PriceUpAndDownResult;

public final class PriceSyncCallback extends JsonResponseHandler {
   final MainActivity activity;

   public PriceSyncCallback(MainActivity activity, Class responseClass) {
      super(responseClass);
      this.activity = activity;
   }

   @Override
   public final void onSuccess(Object pro) {
      PriceUpAndDownResult res = (PriceUpAndDownResult)pro;
      if(res.getErrorCode().equals("0")) {
         // A null data or price object only skips the store; the goods request still follows.
         if(res.getData() != null && res.getData().getPrice() != null) {
            MainActivity.setUpPrices(this.activity, res.getData().getPrice().getFall());
            MainActivity.setDownPrices(this.activity, res.getData().getPrice().getRise());
         }
         // Any non-"0" code ends the chain here with no toast.
         ApiClient.fetchGoodsSortAndGoods(MainActivity.getLatitude(this.activity), MainActivity.getLongitude(this.activity), new GoodsSyncCallback(this, GoodsSortAndGoodsListResult.class));
      }

      Log.i("12334","123456");
   }

   @Override
   public final void onError() {
      Log.i("12334","123456");
      Toast.makeText(this.activity, "同步数据失败", Toast.LENGTH_SHORT).show();
   }
}
