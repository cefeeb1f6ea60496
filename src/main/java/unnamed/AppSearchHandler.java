/*
 * Applies a search response to AppListAdapter. A successful, non-empty result is appended and
 * totalCount grows; otherwise a not-found message appears when the reported total is 0. pageNumber
 * stays as searchApps set it. The loading state is hidden on success and failure alike, and a
 * failure shows its status code.
 */
package unnamed;

import android.widget.Toast;

import com.dalrovan.icity.mobile.json.data.AppListJson;
import com.dalrovan.scity.ICityApplication;

final class AppSearchHandler extends AbstractResultHandler {
	final AppListAdapter owner;

	AppSearchHandler(AppListAdapter owner, Class dataClass) {
		super(dataClass);
		this.owner = owner;
	}

	@Override
	public void onHandlerSuccess(Object anObject) {
		AppListJson temContainer = (AppListJson) anObject;
		if (temContainer.getError_response() != null
				&& "0".equals(temContainer.getError_response().getCode())
				&& temContainer.getResult() != null && (temContainer.getResult().size() > 0)) {
			owner.totalCount += temContainer.getResult().size();
			owner.items.addAll(temContainer.getResult());
			owner.notifyDataSetChanged();
		} else if (temContainer.getTotal() == 0) {
			ToastUtil.makeText(ICityApplication.getInstance(), "没有该应用!", Toast.LENGTH_SHORT).show();
		}
		owner.listView.m();
		owner.loadController.hideLoading();
	}

	@Override
	public void onHandlerFailure(int statusCode) {
		owner.loadController.hideLoading();
		ToastUtil.makeText(ICityApplication.getInstance(), "搜索失败" + statusCode, Toast.LENGTH_SHORT).show();
	}
}
