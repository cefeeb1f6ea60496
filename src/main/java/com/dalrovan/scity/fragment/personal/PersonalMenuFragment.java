/*
 * Builds the personal-centre menu: onCreateView inflates the layout, binds the menu rows and makes
 * this fragment their click handler. onClick does no navigation itself; it forwards the clicked
 * view id to the PagerNavigationListener set through setListener, when one is set. selectItem
 * takes the same view ids and marks one row as selected while clearing the others, so a caller can
 * pass an id it received from the listener to move the highlight.
 */
package com.dalrovan.scity.fragment.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.scity.ICityApplication;

import unnamed.AboutFragment;
import unnamed.BaseTrackedFragment;
import unnamed.CheckUpdateFragment;
import unnamed.OrderListFragment;
import unnamed.PagerNavigationListener;
import unnamed.PersonalHelpFragment;

public class PersonalMenuFragment extends BaseTrackedFragment implements
		View.OnClickListener {

	/**
	 * These rows exist only after onCreateView has run; selectItem uses them without null checks,
	 * so calling it earlier throws a NullPointerException.
	 */
	private LinearLayout per_check, per_about, per_help, per_msg,
			per_management, per_bind,per_region;
	private LinearLayout per_accept_award;
	
	/**
	 * Null until setListener is called; every click case checks it, so taps made before then do
	 * nothing.
	 */
	private PagerNavigationListener listener;

	public final void setListener(PagerNavigationListener l) {
		this.listener = l;
	}

	@Override
	public View onCreateView(LayoutInflater arg0, ViewGroup arg1,
			Bundle arg2) {
		
		// Inflated with a null parent, so the root's XML layout parameters are not resolved
		// against a container.
		View v = arg0.inflate(R.layout.fragment_personal_menu, null);
		
		per_check = (LinearLayout) v.findViewById(R.id.per_check);
		per_about = (LinearLayout) v.findViewById(R.id.per_about);
		per_help = (LinearLayout) v.findViewById(R.id.per_help);
		per_msg = (LinearLayout) v.findViewById(R.id.per_msg);
		per_management = (LinearLayout) v.findViewById(R.id.per_management);
		per_region = (LinearLayout) v.findViewById(R.id.per_region);

		per_check.setOnClickListener(this);
		per_about.setOnClickListener(this);
		per_help.setOnClickListener(this);
		per_msg.setOnClickListener(this);
		per_management.setOnClickListener(this);
		per_region.setOnClickListener(this);
		
		// per_bind, per_accept_award and pay_menu are wired here too, giving nine rows that all
		// route to onClick.
		per_bind = (LinearLayout) v.findViewById(R.id.per_bind);
		per_bind.setOnClickListener(this);
		//领取中奖
		per_accept_award = (LinearLayout) v.findViewById(R.id.per_accept_award);
		per_accept_award.setOnClickListener(this);
		
		// pay_menu is not kept in a field, so selectItem has no way to highlight it.
		v.findViewById(R.id.pay_menu).setOnClickListener(this);
		
		return v;
	}

	@Override
	public void onClick(View v) {
		// Each case hands its own view id unchanged to the listener; for example a tap on per_help
		// calls onItemSelected(R.id.per_help). Ids with no case fall through to default and do
		// nothing.
		switch (v.getId()) {
		case R.id.per_management:
			if (listener != null) listener.onItemSelected(R.id.per_management);
			break;
		case R.id.per_region:
			OrderListFragment.class.getName();
			if (listener != null) listener.onItemSelected(R.id.per_region);
			break;
		case R.id.per_msg:
			PersonalSystemMsgFragment.class.getName();
			if (listener != null) listener.onItemSelected(R.id.per_msg);
			break;
		case R.id.per_check:
			CheckUpdateFragment.class.getName();
			if (listener != null) listener.onItemSelected(R.id.per_check);
			break;
		case R.id.per_about:
			AboutFragment.class.getName();
			if (listener != null) listener.onItemSelected(R.id.per_about);
			break;
		case R.id.per_help:
			PersonalHelpFragment.class.getName();
			if (listener != null) listener.onItemSelected(R.id.per_help);
			break;
		case R.id.per_bind:
			PersonalHelpFragment.class.getName();
			if (listener != null) listener.onItemSelected(R.id.per_bind);
			break;
		// Forwards the id like the others, but selectItem has no matching case, so this row is
		// never highlighted.
		case R.id.per_accept_award://领取中奖
			if (listener != null)listener.onItemSelected(R.id.per_accept_award);
			break;
		case R.id.pay_menu:
			if (listener != null) {
				OrderListFragment.class.getName();
				listener.onItemSelected(R.id.pay_menu);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Despite its name, position is a view id such as R.id.per_msg, not an index. The matching row
	 * is set selected and the other six tracked rows are cleared. per_accept_award, pay_menu and
	 * unknown ids reach default and leave the current highlight unchanged.
	 */
	public final void selectItem(int position) {
		switch (position) {
		case R.id.per_management:
			// getOrLoadUser() and getName() must return non-null here, or the equals call throws;
			// either branch leaves per_management as the only selected row.
			if (ICityApplication.getOrLoadUser().getName().equals("guest")) {
				per_management.setSelected(true);
				per_region.setSelected(false);
				per_check.setSelected(false);
				per_about.setSelected(false);
				per_help.setSelected(false);
				per_msg.setSelected(false);
				per_bind.setSelected(false);
			} else {
				per_management.setSelected(true);
				per_region.setSelected(false);
				per_check.setSelected(false);
				per_about.setSelected(false);
				per_help.setSelected(false);
				per_msg.setSelected(false);
				per_bind.setSelected(false);	
			}
			break;
		case R.id.per_region:
			per_region.setSelected(true);
			per_about.setSelected(false);
			per_management.setSelected(false);
			per_check.setSelected(false);
			per_help.setSelected(false);
			per_msg.setSelected(false);
			per_bind.setSelected(false);
			break;	
		case R.id.per_msg:
			per_region.setSelected(false);
			per_check.setSelected(false);
			per_about.setSelected(false);
			per_help.setSelected(false);
			per_management.setSelected(false);
			per_msg.setSelected(true);
			per_bind.setSelected(false);
			break;
		case R.id.per_check:
			per_region.setSelected(false);
			per_check.setSelected(true);
			per_about.setSelected(false);
			per_help.setSelected(false);
			per_management.setSelected(false);
			per_msg.setSelected(false);
			per_bind.setSelected(false);
			break;
		case R.id.per_about:
			per_region.setSelected(false);
			per_about.setSelected(true);
			per_management.setSelected(false);
			per_check.setSelected(false);
			per_help.setSelected(false);
			per_msg.setSelected(false);
			per_bind.setSelected(false);
			break;
		case R.id.per_help:
			per_region.setSelected(false);
			per_about.setSelected(false);
			per_management.setSelected(false);
			per_check.setSelected(false);
			per_help.setSelected(true);
			per_msg.setSelected(false);
			per_bind.setSelected(false);
			break;
		case R.id.per_bind:
			per_region.setSelected(false);
			per_about.setSelected(false);
			per_management.setSelected(false);
			per_check.setSelected(false);
			per_help.setSelected(false);
			per_msg.setSelected(false);
			per_bind.setSelected(true);
			break;
		default:
			break;
		}
	}
}
