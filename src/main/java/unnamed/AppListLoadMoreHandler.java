/*
 * Handles a page response for AppListAdapter's category list. A successful, non-empty result is
 * appended to the adapter's items, and totalCount and pageNumber grow; otherwise the empty state
 * shows if nothing is listed. It then decides whether to report that no more data remains and to
 * limit the refresh mode. On failure it shows the empty state only if the list is still empty.
 */
package unnamed;

import android.widget.Toast;

import com.dalrovan.icity.mobile.json.data.AppListJson;
import com.dalrovan.scity.ICityApplication;

final class AppListLoadMoreHandler extends AbstractResultHandler {
	final AppListAdapter owner;

	AppListLoadMoreHandler(AppListAdapter owner, Class dataClass) {
		super(dataClass);
		this.owner = owner;
	}

	@Override
	public void onHandlerSuccess(Object anObject) {
		AppListJson temContainer = (AppListJson) anObject;
		android.util.Log.i("onHandlerSuccess:", "onHandlerSuccess");
		owner.listView.m();
		// Only error code "0" with a non-empty result is appended, and only then does pageNumber
		// move. After reloadByCategory sets -1 and asks for page 0, a filled page 0 makes
		// loadNextPage ask for page 1. An empty page leaves the next request on the same page.
		if (temContainer.getError_response() != null
				&& "0".equals(temContainer.getError_response().getCode())) {
			if (temContainer.getResult() != null && (temContainer.getResult().size() > 0)) {
				owner.totalCount += temContainer.getResult().size();
				owner.items.addAll(temContainer.getResult());
				owner.notifyDataSetChanged();
				owner.pageNumber++;
			} else {
				if (owner.getCount() == 0) {
					owner.loadController.showEmpty();
				}
			}
		} else {
			if (owner.getCount() == 0) {
				owner.loadController.showEmpty();
			}
		}
		// A reported total of 0 shows the message and the empty state even when this page added
		// items.
		if (temContainer.getTotal() == 0) {
			ToastUtil.makeText(ICityApplication.getInstance(), "没有更多数据需要加载!", Toast.LENGTH_SHORT).show();
			owner.loadController.showEmpty();
			owner.listView.a(RefreshMode.PULL_FROM_START);
		} else if (owner.subRight != null) {
			owner.loadController.hideLoading();
			// Compares the row count with totalCount rounded up to pairs: 5 items give 5 / 2 + 5 %
			// 2 = 3.
			if (owner.getCount() >= (owner.totalCount / 2 + (owner.totalCount % 2))
					&& (owner.totalCount != 0)
					&& (temContainer.getResult() == null || temContainer.getResult().size() == 0)) {
				ToastUtil.makeText(ICityApplication.getInstance(), "没有更多数据需要加载!", Toast.LENGTH_SHORT).show();
				owner.listView.a(RefreshMode.PULL_FROM_START);
			}
		} else {
			owner.loadController.hideLoading();
			if (owner.getCount() >= owner.totalCount && (owner.totalCount != 0)
					&& (temContainer.getResult() == null || temContainer.getResult().size() == 0)) {
				ToastUtil.makeText(ICityApplication.getInstance(), "没有更多数据需要加载!", Toast.LENGTH_SHORT).show();
				owner.listView.a(RefreshMode.PULL_FROM_START);
			}
		}
	}

	@Override
	public void onHandlerFailure(int statusCode) {
		owner.listView.m();
		if (owner.getCount() == 0) {
			owner.loadController.showEmpty();
		}
		owner.listView.m();
	}
}
