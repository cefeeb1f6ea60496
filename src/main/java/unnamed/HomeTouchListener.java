/*
 * Touch listener for the home scroll view that records the start and end Y of a drag in HomeUI
 * fields through its static accessors. The touchX slot holds the start Y and touchY the end Y. It
 * always returns false, so the view still handles the event itself.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.dalrovan.scity.ui.card.HomeUI;

public final class HomeTouchListener implements View.OnTouchListener {
	final HomeUI ui;

	public HomeTouchListener(HomeUI ui) {
		this.ui = ui;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			System.out.println("scrollView----ACTION_DOWN");
			break;
		case MotionEvent.ACTION_MOVE:
			System.out.println("scrollView----ACTION_MOVE");
			// -1 means no start recorded yet, so only the first MOVE of a gesture sets it; UP
			// resets it to -1 for the next gesture.
			if (HomeUI.getTouchX(ui) == -1) {
				HomeUI.setTouchX(ui, event.getY());
			}
			break;
		case MotionEvent.ACTION_UP:
			System.out.println("scrollView----ACTION_UP");
			HomeUI.setTouchY(ui, event.getY());
			float deltaY = HomeUI.getTouchY(ui) - HomeUI.getTouchX(ui);
			if ((!(deltaY > 0) || HomeUI.isEditing(ui) || HomeUI.getScrollView(ui).getScrollY() == 0)
					&& !HomeUI.isEditing(ui)) {
				HomeUI.getScrollView(ui).getScrollY();
			}
			HomeUI.setTouchX(ui, -1);
			break;

		default:
			break;
		}

		return false;
	}
}
