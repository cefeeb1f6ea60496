/*
 * Handles the goods-list response requested by PriceSyncCallback. On error code "0" it stores the
 * price sort lists on the parent's MainActivity. It then passes each saved focus record to two
 * MainActivity calls before writing that record's up/down state and price back through FocusDao. A
 * failed request only shows a sync-failure toast.
 */
package unnamed;

import android.widget.Toast;

import com.dalrovan.vegetablesPrice.activity.MainActivity;
import com.dalrovan.vegetablesPrice.json.FocusInfo;
import com.dalrovan.vegetablesPrice.json.GoodsSortAndGoodsListResult;

import java.util.List;

final class GoodsSyncCallback extends JsonResponseHandler {
   final PriceSyncCallback parent;

   GoodsSyncCallback(PriceSyncCallback parent, Class responseClass) {
      super(responseClass);
      this.parent = parent;
   }

   @Override
   public final void onSuccess(Object textResponseObj) {
      GoodsSortAndGoodsListResult gsagl = (GoodsSortAndGoodsListResult)textResponseObj;
      // Any code other than "0" is dropped silently; only onError reports a failure to the user.
      if(gsagl.getErrorCode().equals("0")) {
         MainActivity.setSortGoodsLists(this.parent.activity, gsagl.getData().getPrice());
         List fis = FocusDao.findAll();

         // Each focus record goes through both MainActivity calls before its state is written
         // back. An empty FocusDao result skips the loop and leaves the stored lists unmarked.
         for(int i = 0; i < fis.size(); ++i) {
            MainActivity.applyMenuSortFocus(this.parent.activity, (FocusInfo)fis.get(i));
            MainActivity.markFocusUpDown(this.parent.activity, (FocusInfo)fis.get(i));
            FocusDao.updateUpOrDown(((FocusInfo)fis.get(i)).getGoodsId(), ((FocusInfo)fis.get(i)).getUpOrDown(), ((FocusInfo)fis.get(i)).getPrice());
         }
      }

   }

   @Override
   public final void onError() {
      Toast.makeText(this.parent.activity, "同步数据失败", Toast.LENGTH_SHORT).show();
   }
}
