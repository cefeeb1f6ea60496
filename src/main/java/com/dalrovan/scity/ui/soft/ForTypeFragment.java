/*
 * Generic activity that hosts one fragment whose class is named in the launching Intent. onCreate
 * reads the "fragment" class name, an optional "title" and an optional AppGroup under "group". It
 * then builds the fragment by reflection, passes the group as its argument and places it in the
 * container; the back button finishes the activity.
 */
package com.dalrovan.scity.ui.soft;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.json.card.AppGroup;
import com.dalrovan.scity.ui.BaseActivity;

public class ForTypeFragment extends BaseActivity implements View.OnClickListener{

	private ImageView backButton;
	private TextView headTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_for_fragment);
		backButton = (ImageView) findViewById(R.id.back);
		backButton.setVisibility(View.VISIBLE);
		headTitle = (TextView) findViewById(R.id.head_title);
		backButton.setOnClickListener(this);
		
		if (getIntent() != null) {
			Intent intent = getIntent();
			String fragement = intent.getStringExtra("fragment");
			AppGroup group = (AppGroup) intent.getSerializableExtra("group");
			String title = intent.getStringExtra("title");
			if(title != null)headTitle.setText(title);
			
			try {
				// The named class needs a public no-argument constructor; reflection failures are
				// printed and the container stays empty.
				Fragment f = (Fragment) Class.forName(fragement).newInstance();
				// Arguments are set only when a group was sent.
				if (group != null) {
					backButton.setVisibility(View.VISIBLE);
					Bundle b = new Bundle();
					b.putSerializable("group", group);
					f.setArguments(b);
				}
				getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, f).commit();
				
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}

}
