/*
 * Handles the price rise/fall response. When its error code is "0", it stores the price lists and
 * chains the goods-list request that GoodsListSyncCallback handles; a failed request shows a toast
 * instead.
 */
package unnamed;

import android.util.Log;
import android.widget.Toast;

import com.dalrovan.vegetablesPrice.activity.MainActivity;
import com.dalrovan.vegetablesPrice.json.GoodsSortAndGoodsListResult;
import com.dalrovan.vegetablesPrice.json.PriceUpAndDownResult;

public final class PriceUpDownCallback
  extends JsonResponseHandler
{
  final MainActivity activity;
  
  public PriceUpDownCallback(MainActivity activity, Class responseClass)
  {
    super(responseClass);
    this.activity = activity;
  }
  
  @Override
  public final void onError()
  {
    Log.i("12334", "123456");
    Toast.makeText(this.activity, "同步数据失败", Toast.LENGTH_SHORT).show();
  }
  
  @Override
  public final void onSuccess(Object response)
  {
    PriceUpAndDownResult result = (PriceUpAndDownResult)response;
    if (result.getErrorCode().equals("0"))
    {
      // If data or price is missing, the price update is skipped and earlier values stay, but the
      // goods request below still goes out.
      if ((result.getData() != null) && (result.getData().getPrice() != null))
      {
        MainActivity.setUpPrices(this.activity, result.getData().getPrice().getFall());
        MainActivity.setDownPrices(this.activity, result.getData().getPrice().getRise());
      }
      // This second request uses the activity's stored coordinates; a non-zero error code ends the
      // chain without a toast.
      ApiClient.fetchGoodsSortAndGoods(MainActivity.getLatitude(this.activity), MainActivity.getLongitude(this.activity), new GoodsListSyncCallback(this, GoodsSortAndGoodsListResult.class));
    }
    Log.i("12334", "123456");
  }
}
