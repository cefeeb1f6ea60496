/*
 * Lets the user pick one of three background images and marks the pick with a check image.
 * onCreate reads the saved choice from the "framework.prefs" store to set the marks. Each click on
 * an option row saves the drawable id under "common_bg" and a name under "common_bg_name",
 * dispatches event 38, then reads the id back and applies it to this window's decor view. Those
 * preference keys are the state through which other screens can read the same choice.
 */
package com.dalrovan.scity.ui.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.scity.ICityApplication;
import com.dalrovan.scity.ui.CommonHeadUI;

import unnamed.EventDispatcher;
import unnamed.PrefsStore;

public class PersonalWallpaperUI extends CommonHeadUI implements View.OnClickListener {
	/**
	 * The three mark images, one per option; each branch below shows one of them and hides the
	 * other two.
	 */
	private ImageView selected1Image;
	private ImageView selected2Image;
	private ImageView selected3Image;
	/**
	 * Clickable rows for options 1 to 3; all share this activity as their listener and are told
	 * apart by view id in onClick.
	 */
	private View update1View;
	private View update2View;
	private View update3View;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_wallpaper_ui);
		actionHead("壁纸更换");
		selected1Image = (ImageView) this.findViewById(R.id.wall_1_selected);
		selected2Image = (ImageView) this.findViewById(R.id.wall_2_selected);
		selected3Image = (ImageView) this.findViewById(R.id.wall_3_selected);
		update1View = (View) this.findViewById(R.id.per_wall_update1);
		update2View = (View) this.findViewById(R.id.per_wall_update2);
		update3View = (View) this.findViewById(R.id.per_wall_update3);
		update1View.setOnClickListener(this);
		update2View.setOnClickListener(this);
		update3View.setOnClickListener(this);

		// The fallback is the current orientation's default, so with nothing saved yet the first
		// branch below marks option 2.
		int resId = PrefsStore
				.getPrefs(getApplicationContext(), "framework.prefs")
				.getInt("common_bg",
						ICityApplication.isLandscape() ? R.drawable.common_bg_land
								: R.drawable.common_bg);
		// Each of the three wallpapers, with the default in either orientation, is mapped to its mark
		// here. Any other stored id leaves the marks as the layout declares them.
		if(resId == R.drawable.common_bg || resId == R.drawable.common_bg_land){
			// Option 2 covers both orientation variants, so an id saved as common_bg_land while in
			// landscape still marks option 2 after turning to portrait.
			selected2Image.setVisibility(View.VISIBLE);
			selected1Image.setVisibility(View.GONE);
			selected3Image.setVisibility(View.GONE);
		} else if (resId == R.drawable.common_bg1) {
			selected1Image.setVisibility(View.VISIBLE);
			selected2Image.setVisibility(View.GONE);
			selected3Image.setVisibility(View.GONE);
		} else if (resId == R.drawable.common_bg3) {
			selected3Image.setVisibility(View.VISIBLE);
			selected1Image.setVisibility(View.GONE);
			selected2Image.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// CommonHeadUI gets the click first; ids outside the three cases below fall through the
		// switch and do nothing more here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.per_wall_update1:
			selected1Image.setVisibility(View.VISIBLE);
			selected2Image.setVisibility(View.GONE);
			selected3Image.setVisibility(View.GONE);
			PrefsStore
					.getPrefs(getApplicationContext(),
							"framework.prefs")
					.putInt("common_bg", R.drawable.common_bg1);
			PrefsStore
					.getPrefs(getApplicationContext(),
							"framework.prefs")
					.putString("common_bg_name", "common_bg1");
			// The event goes out after the id and name are saved, and the background is read back
			// afterwards.
			EventDispatcher.dispatch(38);
			int resId = PrefsStore
					.getPrefs(getApplicationContext(),
							"framework.prefs")
					.getInt("common_bg",
							ICityApplication.isLandscape() ? R.drawable.common_bg_land
									: R.drawable.common_bg);
			getWindow().getDecorView().setBackgroundResource(resId);
			break;
		case R.id.per_wall_update2:
			selected1Image.setVisibility(View.GONE);
			selected2Image.setVisibility(View.VISIBLE);
			selected3Image.setVisibility(View.GONE);
			// Option 2 stores the variant for the orientation at the moment of the click rather
			// than one fixed id, so the saved value depends on how the device was held.
			PrefsStore
					.getPrefs(getApplicationContext(),
							"framework.prefs")
					.putInt("common_bg",
							ICityApplication.isLandscape() ? R.drawable.common_bg_land
									: R.drawable.common_bg);
			PrefsStore
					.getPrefs(getApplicationContext(),
							"framework.prefs")
					.putString("common_bg_name", "common_bg");
			EventDispatcher.dispatch(38);
			int resId1 = PrefsStore
					.getPrefs(getApplicationContext(),
							"framework.prefs")
					.getInt("common_bg",
							ICityApplication.isLandscape() ? R.drawable.common_bg_land
									: R.drawable.common_bg);
			getWindow().getDecorView().setBackgroundResource(resId1);
			break;
		case R.id.per_wall_update3:
			selected1Image.setVisibility(View.GONE);
			selected2Image.setVisibility(View.GONE);
			selected3Image.setVisibility(View.VISIBLE);
			PrefsStore
					.getPrefs(getApplicationContext(),
							"framework.prefs")
					.putInt("common_bg", R.drawable.common_bg3);
			PrefsStore
					.getPrefs(getApplicationContext(),
							"framework.prefs")
					.putString("common_bg_name", "common_bg3");
			EventDispatcher.dispatch(38);
			// Unlike the other two cases, the fallback here is the portrait default whatever the
			// orientation.
			int resId2 = PrefsStore
					.getPrefs(getApplicationContext(),
							"framework.prefs").getInt("common_bg",
							R.drawable.common_bg);
			getWindow().getDecorView().setBackgroundResource(resId2);
			break;
		}
	}
}
