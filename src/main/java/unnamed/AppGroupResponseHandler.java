/*
 * Receives the app-group reply started by AppTypeAdapter.loadAppGroups and writes straight into
 * that adapter's package-private fields. The loader is hidden first. The result is then either
 * appended to the items and the list redrawn, or replaced by a failure toast. Both callbacks end
 * by calling m on the owner's list view.
 */
package unnamed;

import android.util.Log;
import android.widget.Toast;

import com.dalrovan.icity.mobile.json.data.AppGroupJson;
import com.dalrovan.scity.ICityApplication;

final class AppGroupResponseHandler extends AbstractResultHandler {
    final AppTypeAdapter owner;

    AppGroupResponseHandler(AppTypeAdapter owner, Class target) {
        super(target);
        this.owner = owner;
    }

    @Override
    public void onHandlerSuccess(Object result) {
        AppGroupJson response = (AppGroupJson) result;
        owner.loader.hide();
        Log.i("getAppTypeInfo", "onHandlerSuccess");
        // A reply is accepted only when error_response is present and its code is "0"; a null
        // error_response counts as failure.
        if (response.getError_response() == null || !response.getError_response().getCode().equals("0")) {
            // 请求列表分类时，服务端返回错误信息
            ToastUtil.makeText(ICityApplication.getInstance(), "请求列表分类失败!", Toast.LENGTH_SHORT).show();
        } else {
            owner.items.addAll(response.getResult());
            owner.notifyDataSetChanged();
        }
        owner.listView.m();
    }

    @Override
    public void onHandlerFailure(int statusCode) {
        owner.loader.hide();
        ToastUtil.makeText(ICityApplication.getInstance(), "请求列表分类失败!", Toast.LENGTH_SHORT).show();
        owner.listView.m();
    }
}
