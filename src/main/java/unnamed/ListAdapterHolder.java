package unnamed;

import com.airshiplay.mobile.pulltorefresh.PullToRefreshBase;
import com.dalrovan.scity.ICityApplication;

/**
 * Loading state of a paged list. Its loader marks a request as under way (startLoading, also
 * called show and showLoading) and as over (finishLoading, hide, hideLoading, or showEmpty when
 * nothing came). The list view is given the listener, which it tells when it comes to rest on its
 * last row; while a page is still on its way the user is told so.
 */
public final class ListAdapterHolder {

	public final PullToRefreshBase.OnLastItemVisibleListener listener = new PullToRefreshBase.OnLastItemVisibleListener() {
		@Override
		public void onLastItemVisible() {
			if (loading) {
				ToastUtil.makeText(ICityApplication.getInstance(), "正在加载...").show();
			}
		}
	};
	private boolean loading;

	public void init() {
		loading = false;
	}

	public void startLoading() {
		loading = true;
	}

	public void show() {
		startLoading();
	}

	public void showLoading() {
		startLoading();
	}

	public void finishLoading() {
		loading = false;
	}

	public void hide() {
		finishLoading();
	}

	public void hideLoading() {
		finishLoading();
	}

	public void showEmpty() {
		finishLoading();
	}
}
