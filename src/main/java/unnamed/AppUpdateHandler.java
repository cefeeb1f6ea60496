/*
 * Handles the server reply to an update check for CheckUpdateFragment, choosing between a toast
 * and opening UpdateAppUI with the newer entry attached. Both callbacks end by re-enabling the
 * fragment's checkUpdateLayout, so the layout can stay disabled while a check is running.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.dalrovan.icity.mobile.UpdateAppUI;
import com.dalrovan.icity.mobile.json.ResponseUpdateAppInfo;
import com.dalrovan.icity.mobile.json.ResponseUpdateAppInfo.UpdateAppInfoResult;

import java.util.List;

final class AppUpdateHandler extends AbstractResultHandler {

	final CheckUpdateFragment fragment;

	AppUpdateHandler(CheckUpdateFragment cUpdateFragment, Class<?> cls) {
		super(cls);
		fragment = cUpdateFragment;
	}

	@Override
	public final void onHandlerSuccess(Object object) {
		ResponseUpdateAppInfo appinfo = (ResponseUpdateAppInfo) object;
		// A null reply or a code other than "0" shows no message at all and only re-enables the
		// layout below.
		if (appinfo != null && "0".equals(appinfo.getCode())) {
			List<UpdateAppInfoResult> updateAppInfoResults = appinfo
					.getAppUpdateList();

			// Only the first list entry is read; an empty list or a null first entry is reported
			// as already up to date.
			if (updateAppInfoResults != null
					&& updateAppInfoResults.size() != 0
					&& updateAppInfoResults.get(0) != null) {
				UpdateAppInfoResult updateAppInfoResult = updateAppInfoResults
						.get(0);
				// An entry whose appcode is not "0" is treated as bad data and gets the error
				// toast instead of a version comparison.
				if ("0".equals(updateAppInfoResult.getAppcode())) {
					// Equal version codes count as up to date: a server code of 12 against an
					// installed 12 shows the toast, while 13 opens the update screen.
					if (updateAppInfoResult.getVersionCode() <= NetworkUtils
							.getAppVersionCode()) {
						ToastUtil
								.makeText(fragment.getActivity(),
										"已是最新版本!", Toast.LENGTH_SHORT)
								.show();
					} else {
						Intent intent = new Intent(fragment.getActivity(),
								UpdateAppUI.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("updatebean",
								updateAppInfoResult);
						intent.putExtras(bundle);
						intent.putExtra("FinishOnTouchOutside", true);
						fragment.getActivity().startActivity(intent);
					}
				} else {
					ToastUtil.makeText(fragment.getActivity(),
									"软件更新数据异常，请稍后再试!", Toast.LENGTH_SHORT)
							.show();
				}

			} else {
				ToastUtil
						.makeText(fragment.getActivity(), "已是最新版本!",
								Toast.LENGTH_SHORT).show();
			}
		}

		fragment.checkUpdateLayout.setEnabled(true);
	}

	@Override
	public final void onHandlerFailure(int reasonCode) {
		ToastUtil.makeText(fragment.getActivity(), "软件更新失败，请稍后再试!",
						Toast.LENGTH_SHORT).show();
		fragment.checkUpdateLayout.setEnabled(true);
	}
}
