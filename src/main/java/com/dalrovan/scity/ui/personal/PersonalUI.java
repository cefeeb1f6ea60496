/*
 * Personal center tab that works in two layouts. When the layout has padViewpagerFragment, menu
 * choices replace the fragment in secondMenuFragment and move the pager to page 0; when it does
 * not, they start separate activities, many through ForFragmentUI with "title" and "fragment"
 * extras. PersonalMenuFragment reports taps through onMenuItemClick, and EventDispatcher events 7
 * and 34 rebuild the second pane. The header title follows the current user and is refreshed on
 * create, on each resume and after those events. Several entries only print a message on the pager
 * layout.
 */
package com.dalrovan.scity.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.json.data.ActivityWinnersJson;
import com.dalrovan.scity.ICityApplication;
import com.dalrovan.scity.fragment.personal.PersonalMenuFragment;
import com.dalrovan.scity.fragment.personal.PersonalSystemMsgFragment;
import com.dalrovan.scity.ui.ForFragmentUI;
import com.dalrovan.scity.ui.MainTabBaseActivity;
import com.dalrovan.scity.ui.personal.bind.PersonalBindUI;
import com.dalrovan.scity.ui.region.RegionCardUI;
import com.dalrovan.scity.ui.welcome.WelcomeActivity;
import com.dalrovan.icity.mobile.viewpager.HomeViewPager;

import unnamed.CityApiClient;
import unnamed.AwardQueryCallback;
import unnamed.EventDispatcher;
import unnamed.AppEvent;
import unnamed.FragmentHost;
import unnamed.HomePagerAdapter;
import unnamed.LoginFragment;
import unnamed.OrderListFragment;
import unnamed.AboutFragment;
import unnamed.CheckUpdateFragment;
import unnamed.PersonalHelpFragment;
import unnamed.PersonalFragment;
import unnamed.PagerNavigationListener;
import unnamed.PersonalLoginFragment;

public class PersonalUI extends MainTabBaseActivity implements View.OnClickListener, PagerNavigationListener, FragmentHost {

	/**
	 * Taken from the layout and used in onCreate without a null check, so every layout must
	 * declare it.
	 */
	PersonalMenuFragment menuFragment;
	private TextView titleView;
	/**
	 * Null means the layout has no pager; every menu branch chooses between the fragment and
	 * activity routes by this test.
	 */
	private HomeViewPager padViewpager = null;
	public int pageIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.personal_ui);
		// onEvent acts only on these two IDs.
		EventDispatcher.register(7, this);
		EventDispatcher.register(34, this);
		// titleView must be assigned before refreshTitle runs.
		titleView = (TextView) findViewById(R.id.head_title);
		padViewpager = (HomeViewPager) this.findViewById(R.id.padViewpagerFragment);
		refreshTitle();
		menuFragment = (PersonalMenuFragment) this.getSupportFragmentManager().findFragmentById(R.id.person_menu_fragment);
		menuFragment.setListener(this);
		menuFragment.setHost(this);

		// Only the pager layout gets an adapter and an initial selection of per_management.
		if (padViewpager != null) {
			HomePagerAdapter adapter = new HomePagerAdapter();
			adapter.setFragmentManager(getSupportFragmentManager());
			adapter.setListener(this);
			padViewpager.setAdapter(adapter);
			menuFragment.selectItem(R.id.per_management);
		}
	}

	@Override
	protected void onResumeFragments() {
		super.onResumeFragments();
		// Rerun on every resume so the title matches whoever is the current user when the activity
		// returns to the front.
		refreshTitle();
	}

	/**
	 * A missing user or the name "guest" gives the generic title "个人中心"; any other user shows
	 * getShowName.
	 */
	private void refreshTitle() {
		if (ICityApplication.getCurrentUser() == null || ICityApplication.getCurrentUser().getName().equals("guest")) {
			titleView.setText("个人中心");
		} else {
			titleView.setText(ICityApplication.getCurrentUser().getShowName());
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	public final void onEvent(int eventID, AppEvent e) {
		switch (eventID) {
		case 7:
			if (padViewpager != null) {
				// commitAllowingStateLoss is used because an event can arrive after the activity
				// has saved its state, where commit would throw.
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				// Event 7 installs PersonalFragment with this host, and pager page 0 is shown.
				PersonalFragment pFragment = PersonalFragment.newInstance(this);
				ft.replace(R.id.secondMenuFragment, pFragment);
				ft.commitAllowingStateLoss();
				padViewpager.setCurrentItem(0);
				refreshTitle();
			}
			break;
		case 34:
			if (padViewpager != null) {
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				// Event 34 installs PersonalLoginFragment through its no-argument constructor,
				// without this host.
				PersonalLoginFragment pFragment = new PersonalLoginFragment();
				ft.replace(R.id.secondMenuFragment, pFragment);
				ft.commitAllowingStateLoss();
				padViewpager.setCurrentItem(0);
				refreshTitle();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public final void onMenuItemClick(int menuId) {
		switch (menuId) {
		case R.id.per_management:
			// Unlike refreshTitle, this reads the current user without a null check, so a user
			// must be set.
			if (ICityApplication.getCurrentUser().getName().equals("guest")) {// 游客，跳出登录
				if (padViewpager != null) {
					FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
					PersonalLoginFragment pFragment = PersonalLoginFragment.newInstance(this);
					ft.replace(R.id.secondMenuFragment, pFragment);
					ft.commit();
					padViewpager.setCurrentItem(0);
					menuFragment.selectItem(R.id.per_management);
					// On the pager layout a guest gets the login pane and, on top of it, the
					// AlertPersonalUI dialog.
					startActivity(new Intent(this, AlertPersonalUI.class));
				} else {
					// Without the pager, a guest goes to ForFragmentUI showing LoginFragment.
					startActivity(new Intent(getApplicationContext(), ForFragmentUI.class).putExtra("title", "登陆").putExtra(
					        "fragment", LoginFragment.class.getName()));
				}
			} else {
				if (padViewpager != null) {
					FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
					PersonalFragment pFragment = PersonalFragment.newInstance(this);
					ft.replace(R.id.secondMenuFragment, pFragment);
					ft.commit();
					padViewpager.setCurrentItem(0);
					menuFragment.selectItem(R.id.per_management);
				} else {
					startActivity(new Intent(getApplicationContext(), ForFragmentUI.class).putExtra("title", "个人管理").putExtra(
					        "fragment", PersonalFragment.class.getName()));
				}
			}
			break;
		// Region cards, binding and the order list are opened only without the pager; with it they
		// just print a message.
		case R.id.per_region:
			if (padViewpager != null) {
				System.out.println("pad版本，不支持");
			} else {
				startActivity(new Intent(getApplicationContext(), RegionCardUI.class));
			}
			break;
		case R.id.per_msg:
			if (padViewpager != null) {
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				PersonalSystemMsgFragment pFragment = PersonalSystemMsgFragment.newInstance(this);
				ft.replace(R.id.secondMenuFragment, pFragment);
				ft.commit();
				menuFragment.selectItem(R.id.per_msg);
				padViewpager.setCurrentItem(0);
			} else {
				startActivity(new Intent(getApplicationContext(), PersonalSystemMsgUI.class));
			}
			break;
		case R.id.per_check:
			if (padViewpager != null) {
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				CheckUpdateFragment pFragment = CheckUpdateFragment.newInstance(this);
				ft.replace(R.id.secondMenuFragment, pFragment);
				ft.commit();
				padViewpager.setCurrentItem(0);
				menuFragment.selectItem(R.id.per_check);
			} else {
				startActivity(new Intent(getApplicationContext(), ForFragmentUI.class).putExtra("title", "检查更新").putExtra(
				        "fragment", CheckUpdateFragment.class.getName()));
			}
			break;
		case R.id.per_about:
			if (padViewpager != null) {
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				AboutFragment pFragment = AboutFragment.newInstance(this);
				ft.replace(R.id.secondMenuFragment, pFragment);
				ft.commit();
				menuFragment.selectItem(R.id.per_about);
				padViewpager.setCurrentItem(0);
			} else {
				startActivity(new Intent(getApplicationContext(), ForFragmentUI.class).putExtra("title", "关于").putExtra(
				        "fragment", AboutFragment.class.getName()));
			}
			break;
		case R.id.per_help:
			if (padViewpager != null) {
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				PersonalHelpFragment pFragment = PersonalHelpFragment.newInstance(this);
				ft.replace(R.id.secondMenuFragment, pFragment);
				ft.commit();
				menuFragment.selectItem(R.id.per_help);
				padViewpager.setCurrentItem(0);
			} else {
				// Without the pager, help opens WelcomeActivity instead of a help fragment.
				startActivity(new Intent(getApplicationContext(), WelcomeActivity.class));
			}
			break;
		case R.id.per_bind:
			if (padViewpager != null) {
				System.out.println("pad版本，不支持");
			} else {
				startActivity(new Intent(getApplicationContext(), PersonalBindUI.class));
			}
			break;
		case R.id.pay_menu:
			if (padViewpager != null) {
				System.out.println("pad版本，不支持");
			} else {
				Intent orderIntent = new Intent(getApplicationContext(), ForFragmentUI.class);
				// This intent carries no "title" extra, unlike the other ForFragmentUI launches.
				orderIntent.putExtra("fragment", OrderListFragment.class.getName());
				startActivity(orderIntent);
			}
			break;
		// Claiming awards works only without the pager: guests go to login, other users get a
		// winners query by name answered through AwardQueryCallback with ActivityWinnersJson.
		case R.id.per_accept_award:
			if (ICityApplication.getCurrentUser().getName().equals("guest")) {// 游客，跳出登录
				if (padViewpager != null) {
					System.out.println("pad版本，不支持");
				} else {
					startActivity(new Intent(getApplicationContext(), ForFragmentUI.class).putExtra("title", "登陆").putExtra(
					        "fragment", LoginFragment.class.getName()));
				}
			} else {
				if (padViewpager != null) {
					System.out.println("pad版本，不支持");
				} else {
					CityApiClient.fetchWinners(ICityApplication.getCurrentUser().getName(), new AwardQueryCallback(PersonalUI.this,
					        ActivityWinnersJson.class));
				}
			}
			break;
		}
	}

	@Override
	public final void selectNextPage() {
		if (padViewpager != null) {
			// Compares against the number of child views the pager currently holds, not an adapter
			// page count; with current item 0 and one child, it moves to item 1.
			if (padViewpager.getCurrentItem() < padViewpager.getChildCount()) {
				padViewpager.setCurrentItem(padViewpager.getCurrentItem() + 1);
			}
		}
	}

	@Override
	public final void selectPreviousPage() {
		if (padViewpager != null) {
			// Stops at item 0, so Previous on the first page does nothing.
			if (padViewpager.getCurrentItem() > 0) {
				padViewpager.setCurrentItem(padViewpager.getCurrentItem() - 1);
			}
		}
	}
}
