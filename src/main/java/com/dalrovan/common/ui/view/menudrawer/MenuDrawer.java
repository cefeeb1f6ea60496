package com.dalrovan.common.ui.view.menudrawer;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import unnamed.IdResources;
import unnamed.MenuDrawerPosition;
import unnamed.MenuDrawerTouchMode;

/**
 * A menu behind an activity's window that is shown by sliding the window down by the menu size.
 * A downward drag that starts within the touch bezel of the top edge opens it, an upward drag
 * closes it. b(), s() and u() keep the obfuscated names the callers use.
 */
public class MenuDrawer extends FrameLayout {

	private final FrameLayout menuContainer;
	private final FrameLayout contentContainer;
	private int menuSize;
	private int touchBezelSize;
	private boolean open;
	private float downY;

	private MenuDrawer(Context context) {
		super(context);
		menuContainer = new FrameLayout(context);
		menuContainer.setId(IdResources.md__menu);
		menuContainer.setVisibility(View.INVISIBLE);
		contentContainer = new FrameLayout(context);
		contentContainer.setId(IdResources.md__content);
		addView(menuContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addView(contentContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Moves the activity's window content into a new drawer, so content set before or after
	 * this call ends up above the menu. Only BEHIND and TOP exist.
	 */
	public static MenuDrawer attach(Activity activity, MenuDrawerPosition type, MenuDrawerTouchMode position) {
		MenuDrawer drawer = new MenuDrawer(activity);
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		View window = decor.getChildAt(0);
		decor.removeView(window);
		drawer.contentContainer.addView(window);
		decor.addView(drawer, 0);
		return drawer;
	}

	/**
	 * The menu's height and how far the window slides down.
	 */
	public void setMenuSize(int size) {
		menuSize = size;
		menuContainer.getLayoutParams().height = size;
		menuContainer.requestLayout();
		if (open) {
			contentContainer.setTranslationY(size);
		}
	}

	/**
	 * Setup call of the original library without arguments; its effect is not visible from the
	 * callers and nothing here depends on it.
	 */
	public void b() {
	}

	public void setTouchBezelSize(int size) {
		touchBezelSize = size;
	}

	public void setMenuView(View view) {
		menuContainer.removeAllViews();
		menuContainer.addView(view);
	}

	public void openMenu() {
		slide(true);
	}

	public void closeMenu() {
		slide(false);
	}

	/**
	 * 0 closed, 8 open (or opening).
	 */
	public int getDrawerState() {
		return open ? 8 : 0;
	}

	/**
	 * Setup call of the original library, as b().
	 */
	public void s() {
	}

	/**
	 * Setup call of the original library, as b().
	 */
	public void u() {
	}

	private void slide(boolean toOpen) {
		open = toOpen;
		if (toOpen) {
			menuContainer.setVisibility(View.VISIBLE);
		}
		contentContainer.animate().translationY(toOpen ? menuSize : 0).setDuration(250).withEndAction(new Runnable() {
			@Override
			public void run() {
				if (!open) {
					menuContainer.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			float dy = event.getY() - downY;
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (!open && downY < touchBezelSize && dy > slop) {
				openMenu();
				return true;
			}
			if (open && dy < -slop) {
				closeMenu();
				return true;
			}
		}
		return false;
	}
}
