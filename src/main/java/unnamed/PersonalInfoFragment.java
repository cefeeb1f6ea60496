/*
 * Edits the signed-in user's profile and avatar. onCreateView fills the form from the stored user
 * info and reloads the avatar after dropping its cached copies; the save button checks the form
 * and sends an UpdateUserInfo request whose reply goes to UpdateUserInfoHandler. Avatar changes go
 * through AvatarClickListener and CameraCaptureListener, come back into onActivityResult here,
 * which crops a camera shot, and end in PhotoUploadThread; photoUri is the one temp file that the
 * camera, the crop and the upload all use.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.bean.User;
import com.dalrovan.icity.mobile.json.SuperJson;
import com.dalrovan.icity.mobile.json.UpdateUserInfo;
import com.dalrovan.icity.mobile.secret.jni.CryptoUtils;
import com.dalrovan.scity.ICityApplication;

import java.io.File;

public class PersonalInfoFragment extends BaseTrackedFragment implements
		View.OnClickListener, TextView.OnEditorActionListener {
	User user;
	private EditText nickNameEdit;
	private EditText emailEdit;
	private EditText addressEdit;
	private EditText realNameEdit;
	ImageView headImage;
	private Button saveButton;
	Uri photoUri;
	private View backView;
	private TextView titleView;

	public static PersonalInfoFragment newInstance(FragmentHost host) {
		PersonalInfoFragment fragment = new PersonalInfoFragment();
		fragment.setHost(host);
		return fragment;
	}

	public PersonalInfoFragment() {
		Bundle bundle = new Bundle();
		bundle.putString("title", "个人资料");
		setArguments(bundle);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_personal_info_update, null);
		// This is the same temp path that PhotoUploadThread uploads and PhotoUploadResultTask
		// reads back.
		photoUri = Uri.parse("file://"
				+ NetworkUtils.getUserHeadTempPath());
		nickNameEdit = ((EditText) v.findViewById(R.id.upd_nicName));
		saveButton = ((Button) v.findViewById(R.id.btn_update_info));
		headImage = ((ImageView) v.findViewById(R.id.user_head));
		realNameEdit = ((EditText) v.findViewById(R.id.realName));
		emailEdit = ((EditText) v.findViewById(R.id.email));
		addressEdit = ((EditText) v.findViewById(R.id.contactAddress));
		backView = v.findViewById(R.id.back);
		titleView = (TextView) v.findViewById(R.id.head_title);
		this.nickNameEdit.setOnEditorActionListener(this);
		this.headImage.setOnClickListener(new AvatarClickListener(this));
		this.saveButton.setOnClickListener(this);
		this.user = ICityApplication.getOrLoadUser();
		if (this.user.getUserInfo() != null) {
			nickNameEdit.setText(this.user.getUserInfo().getNickname());
			emailEdit.setText(this.user.getUserInfo().getEmail());
			addressEdit.setText(this.user.getUserInfo().getContactAddress());
			realNameEdit.setText(this.user.getUserInfo().getRealName());
			String avatarUrl = this.user.getUserInfo().getAvatarAddr();
			if (!TextUtils.isEmpty(avatarUrl)) {
				// The address is rewritten first, and the rewritten form is the key for both the
				// file cache and the memory cache.
				avatarUrl = avatarUrl.replace("api.portal.example/upload-apk",
						"download.portal.example/download-apk");
				File cachedFile = new File(ImageUtil.toCacheKey(avatarUrl));
				// Dropping the cached file and the memory entry makes the loader fetch the image
				// again, so a newly uploaded avatar replaces the old one.
				cachedFile.delete();
				ImageCache.getInstance(getActivity()).remove(avatarUrl);
				new ImageLoaderView(headImage).load(avatarUrl);
			}
		}
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (backView != null) {
			backView.setVisibility(View.VISIBLE);
			backView.setOnClickListener(this);
		}
		if (titleView != null) {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(getArguments().getString("title"));
		}
	}

	public void onClick(View view) {
		if (view.getId() == R.id.btn_update_info) {
			KeyboardUtil.hideKeyboard(getActivity());
			String nickName = nickNameEdit.getText().toString();
			String email = emailEdit.getText().toString();
			String realName = realNameEdit.getText().toString();
			String contactAddress = addressEdit.getText().toString();
			// An empty or blank nickname fails first, then a non-empty email that fails the email
			// check; an empty email is accepted.
			if (nickName.trim().equals("")) {
				ToastUtil.makeText(getActivity(), "昵称不能为空.", Toast.LENGTH_SHORT)
						.show();
				return;
			} else if (!TextUtils.isEmpty(email) && !NetworkUtils.isValidEmail(email)) {
				ToastUtil.makeText(getActivity(), "请输入有效邮件地址", Toast.LENGTH_SHORT)
						.show();
				return;
			} else if (this.user.getUserInfo() == null) {
				return;
			} else {
				UpdateUserInfo updateUserInfo = new UpdateUserInfo();
				updateUserInfo.setUserAccount(this.user.getUserInfo().getTelephone());
				updateUserInfo.setTelephone(this.user.getUserInfo().getTelephone());
				new Md5Cipher();
				// The stored password goes with the request in encrypted form, alongside the
				// edited fields.
				String encryptPassword = CryptoUtils.encrypt(
						2,
						user.getPassword(),
						null);
				updateUserInfo.setUserPwdMd5(encryptPassword);
				updateUserInfo.setDeviceId(DeviceInfo.extraInfo);
				updateUserInfo.setNickname(nickName);
				updateUserInfo.setEmail(email);
				updateUserInfo.setContactAddress(contactAddress);
				updateUserInfo.setRealName(realName);
				// The handler is given the edited values so it can copy them into the in-memory
				// user only after the server accepts them.
				CityApiClient.updateUserInfo(updateUserInfo,
						new UpdateUserInfoHandler(this,
								SuperJson.class, nickName, email, realName,
								contactAddress));
				return;
			}
		} else if (view.getId() == R.id.back) {
			if (this.host != null)
				this.host.goBack();
		}
	}

	public boolean onEditorAction(TextView textView, int actionId,
			KeyEvent event) {
		// The done action (6) or a key release in the nickname field submits through the save
		// button, so both paths run the same checks.
		if ((actionId == 6)
				|| ((event != null) && (event.getAction() == 1)))
			saveButton.performClick();
		return true;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the camera shot; a result code of 0 means the user cancelled, so
		// nothing follows.
		if ((1 == requestCode) && (0 != resultCode)) {
			Intent cropIntent = new Intent("com.android.camera.action.CROP");
			cropIntent.setDataAndType(this.photoUri, "image/*");
			// The crop is square, 100 by 100 pixels, and is written back over photoUri as JPEG
			// instead of being returned in the intent, so the upload reads it from the temp path.
			cropIntent.putExtra("crop", "true");
			cropIntent.putExtra("aspectX", 1);
			cropIntent.putExtra("aspectY", 1);
			cropIntent.putExtra("outputX", 100);
			cropIntent.putExtra("outputY", 100);
			if (photoUri != null) {
				cropIntent.putExtra("output", photoUri);
			}
			cropIntent.putExtra("return-data", false);
			cropIntent.putExtra("outputFormat",
					Bitmap.CompressFormat.JPEG.toString());
			startActivityForResult(cropIntent, 3);
		} else if ((2 == requestCode) && (0 != resultCode)) {
			uploadPhoto();
		} else if ((3 == requestCode) && (0 != resultCode)) {
			uploadPhoto();
		}
	}

	private void uploadPhoto() {
		// The upload runs on its own thread, and PhotoUploadResultTask reports back on the UI
		// thread.
		new PhotoUploadThread(this).start();
	}
}
