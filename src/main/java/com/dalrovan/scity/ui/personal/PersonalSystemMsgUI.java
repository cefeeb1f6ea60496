/*
 * Hosts the system message fragment declared in its layout and turns the header's refresh view
 * into a delete-all button. A tap on it asks the fragment to confirm deletion, passing -1.
 */
package com.dalrovan.scity.ui.personal;

import android.os.Bundle;
import android.view.View;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.scity.fragment.personal.PersonalSystemMsgFragment;
import com.dalrovan.scity.ui.CommonHeadUI;

public class PersonalSystemMsgUI extends CommonHeadUI implements View.OnClickListener {

	private PersonalSystemMsgFragment msgFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.personal_msg_ui);
		// The header's refresh slot is reused: it gets the delete-all icon and this activity as
		// click listener.
		View deleteView = this.findViewById(R.id.head_refresh);
		deleteView.setBackgroundResource(R.drawable.del_all_msg);
		deleteView.setVisibility(View.VISIBLE);
		deleteView.setOnClickListener(this);
		actionHead("系统消息");
		back.setVisibility(View.VISIBLE);
		// The fragment comes from the layout, so it exists once setContentView has run.
		msgFragment = (PersonalSystemMsgFragment) getSupportFragmentManager().findFragmentById(R.id.system_msg_fragment);
		msgFragment.hideTitle();
	}

	@Override
	public void onClick(View v) {
		// The base class handles every click first; this method adds only the delete case.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.head_refresh:
			if (msgFragment != null) {
				msgFragment.confirmDelete(-1);
			}
			break;
		}
	}
}
