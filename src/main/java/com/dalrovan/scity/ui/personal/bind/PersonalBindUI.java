/*
 * An activity for managing accounts bound to the signed-in user. A header button opens a drop-down
 * list of bind methods, and the chosen row starts either the QR scanner (request code 0) or the
 * email bind screen (request code 1). Results arrive in onActivityResult. For scans, an account is
 * decrypted from the QR text and a bind or update request is sent through UserBindApi. For the
 * other handled codes, the embedded PersonalBindFragment is asked to reload its accounts. Static
 * accessors expose the fragment and the popup to code that holds only an instance.
 */
package com.dalrovan.scity.ui.personal.bind;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.json.binding.RequestBindUpdate;
import com.dalrovan.icity.mobile.json.binding.RequestUserBind;
import com.dalrovan.icity.mobile.json.binding.ResultBindAccounts;
import com.dalrovan.icity.mobile.json.binding.ResultUserBind;
import com.dalrovan.scity.ICityApplication;
import com.dalrovan.scity.fragment.personal.bind.PersonalBindFragment;
import com.dalrovan.scity.ui.CommonHeadUI;
import com.dalrovan.scity.zxing.activity.CaptureActivity;

import unnamed.BindDialogDismissListener;
import unnamed.BindUpdateCallback;
import unnamed.BindTypeAdapter;
import unnamed.BindUserCallback;
import unnamed.ToastUtil;
import unnamed.UserBindApi;
import unnamed.ReversibleCipher;
import unnamed.NetworkUtils;

public class PersonalBindUI extends CommonHeadUI implements OnClickListener,
		OnItemClickListener {

	private ListView softTypeList;
	private BindTypeAdapter typeAdapter;
	private PopupWindow typePopup;

	private PersonalBindFragment bindFragment;

	/**
	 * Returns the fragment looked up in onCreate, so it is null until onCreate has run.
	 */
	public static PersonalBindFragment getBindFragment(PersonalBindUI ui) {
		return ui.bindFragment;
	}

	/**
	 * Returns the popup from the latest header click. It is null before the first click, and each
	 * click replaces it with a new instance.
	 */
	public static PopupWindow getTypePopup(PersonalBindUI ui) {
		return ui.typePopup;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_bind_ui);
		// The header's right image gets one of two selector drawables, chosen by
		// ICityApplication.isInitialized().
		ImageView rightBtnIV=(ImageView) findViewById(R.id.head_refresh);
		if (ICityApplication.getInstance().isInitialized()) {
			rightBtnIV.setBackgroundResource(R.drawable.pad_subscribe_type_selector);
		} else {
			rightBtnIV.setBackgroundResource(R.drawable.subscribe_type_selector);
		}
		
		rightBtnIV.setVisibility(View.VISIBLE);
		rightBtnIV.setOnClickListener(this);
		actionHead("多账号管理");
		// Found in the layout's declared fragments. onActivityResult dereferences it for codes 1,
		// 2 and 3, so the layout must contain system_bind_fragment.
		bindFragment = (PersonalBindFragment) this
				.getSupportFragmentManager().findFragmentById(
						R.id.system_bind_fragment);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_refresh:
			LayoutInflater mLayoutInflater = 
			(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
			// Each click inflates a fresh list and builds a new popup, so the field drops the
			// previous instance.
			View view = mLayoutInflater.inflate(R.layout.soft_type_ui, null);
			softTypeList=(ListView)view.findViewById(R.id.soft_type);
			typeAdapter=new BindTypeAdapter(this);
			softTypeList.setAdapter(typeAdapter);
			softTypeList.setItemsCanFocus(false);
			softTypeList.setOnItemClickListener(this);
			
			// The width is 150dp converted to pixels and the height wraps the list. The trailing
			// true makes the popup focusable, so it receives key events and touches.
			typePopup = new PopupWindow(view, NetworkUtils.dpToPx(
					getApplicationContext(), 150.0F), LayoutParams.WRAP_CONTENT,
					true);
			typePopup.setFocusable(true);

			// PopupWindow needs a background drawable before outside touches and back presses can
			// dismiss it on older platform levels.
			typePopup.setBackgroundDrawable(new BitmapDrawable());

			typePopup.update();
			view.setOnTouchListener(new BindDialogDismissListener(this));

			/**
			 * 校正选中项位置和窗口位置大小尺寸
			 */
			if (!this.isFinishing()) {
				// Showing is skipped once the activity is finishing, so no window is attached to a
				// closing activity. The offsets move the popup 130px left and 8px below the
				// button.
				typePopup.showAsDropDown(v, -130, 8);
			}
			
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row position picks the bind method directly: row 0 starts the scanner with request
		// code 0, and row 1 starts the email screen with request code 1. Any other row starts
		// nothing but still closes the popup.
		switch (position) {
		case 0:
			//二维码扫描绑定
			Intent iqrcode=new Intent(this, CaptureActivity.class);
			this.startActivityForResult(iqrcode, 0);
			break;

		case 1:
			//邮箱添加绑定
			Intent iemail=new Intent(getApplicationContext(), PersonalBindEmailUI.class);
			this.startActivityForResult(iemail, 1);
			break;
		default:
			break;
		}

		if (typePopup != null && typePopup.isShowing()) {
			typePopup.dismiss();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results, and results with no data intent, are ignored for every request code.
		if (data != null && resultCode == Activity.RESULT_OK) {
			Bundle bundle;
			switch (requestCode) {
			case 0:
				bundle = data.getExtras();
				String result = bundle.getString("result");
				// Only scanner text that starts with the icity/iptv/ prefix is accepted. Anything
				// else shows the scan toast.
				if (result.startsWith("icity/iptv/")) {
					// A null return means the decrypted payload was too short. The break then
					// leaves the switch without sending a request.
					result = extractIptvAccount(result);
					if (result == null) {
						ToastUtil.show(getApplicationContext(), "请扫描iptv二维码...",
								Toast.LENGTH_SHORT).show();
						break;
					}
					// The bind request sends the signed-in user's name as the main account on a
					// phone and the scanned account as an iptv device, with operation type DB.
					// BindUserCallback receives this activity and ResultUserBind as the response
					// type.
					RequestUserBind requestBind = new RequestUserBind();
					requestBind.setAccount(result);
					requestBind.setMain_account(ICityApplication.getOrLoadUser()
							.getName());
					requestBind.setMain_devicetype("phone");
					requestBind.setDevicetype("iptv");
					requestBind.setOperation_type("DB");
					UserBindApi.bindUser(requestBind,
							new BindUserCallback(this, ResultUserBind.class));
				} else {
					ToastUtil.show(getApplicationContext(), "请扫描iptv二维码...",
							Toast.LENGTH_SHORT).show();
				}
				break;

			case 1:
				// The flag defaults to true when the bind_state extra is absent, so any OK result
				// without it still reloads the account list.
				boolean bind_state = data.getBooleanExtra("bind_state", true);
				if (bind_state) {
					bindFragment.queryAccounts();
				}

				break;
			case 2:
				// This uses the same prefix check and decryption as case 0, but it replaces the
				// existing iptv binding instead of adding one.
				bundle = data.getExtras();
				result = bundle.getString("result");
				if (result.startsWith("icity/iptv/")) {
					result = extractIptvAccount(result);
					if (result == null) {
						ToastUtil.show(getApplicationContext(), "请扫描iptv二维码...",
								Toast.LENGTH_SHORT).show();
						break;
					}
					// The currently bound iptv account becomes the old side of the update, and the
					// decrypted text becomes the new side.
					ResultBindAccounts.Account iptvAccount = bindFragment
							.findAccount("iptv");

					RequestBindUpdate requestUpdate = new RequestBindUpdate();
					requestUpdate.setMain_account(ICityApplication
							.getOrLoadUser().getName());
					requestUpdate.setMain_devicetype("phone");
					requestUpdate.setAccount(iptvAccount.getAccount());
					requestUpdate.setDevicetype("iptv");
					requestUpdate.setUpdate_account(result);
					requestUpdate.setUpdate_devicetype("iptv");
					// The fragment's progress display is shown before the request is sent.
					// BindUpdateCallback gets this activity and ResultUserBind as the response
					// type.
					bindFragment.showProgress();
					UserBindApi.updateBind(requestUpdate,
							new BindUpdateCallback(this, ResultUserBind.class));
				} else {
					ToastUtil.show(getApplicationContext(), "请扫描iptv二维码...",
							Toast.LENGTH_SHORT).show();
				}
				break;

			case 3:
				// The same default-true rule as case 1 applies, keyed on the update_state extra.
				boolean update_state = data.getBooleanExtra("update_state", true);
				if (update_state) {
					bindFragment.queryAccounts();
				}
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Drops the 11-character prefix, decrypts the rest with a key from NetworkUtils.md5UpperTable,
	 * then removes the first three characters. Example: a decrypted "abc123" yields "123".
	 * Returns null if the plaintext is missing or shorter than three characters.
	 */
	private static String extractIptvAccount(String original) {

		ReversibleCipher cipher = new ReversibleCipher();
		// The key is derived anew from a fixed string on every call.
		String password = NetworkUtils.md5UpperTable("YOUR_QR_CODE_KEY");
		// The icity/iptv/ prefix that callers check is exactly 11 characters, so substring(11)
		// passes only the text after it to decrypt.
		String decrypted = cipher.decrypt(original.substring(11,
				original.length()), password);
		if (decrypted == null || decrypted.length() < 3) {
			return null;
		}
		return decrypted.substring(3, decrypted.length());

	}

}
