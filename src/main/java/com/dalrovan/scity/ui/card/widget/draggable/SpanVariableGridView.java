package com.dalrovan.scity.ui.card.widget.draggable;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.GridDataObserver;
import unnamed.GridLongPressRunnable;
import unnamed.Logger;
import unnamed.LoggerFactory;
import unnamed.SpanLayoutParams;

/**
 * Grid of columnCount columns of square cells (side = width / columnCount). Each child spans the
 * columnSpan and rowSpan of its SpanLayoutParams and takes, in adapter order, the first free place
 * it fits; a child is drawn at its own size, centred in its cells. The height wraps the rows, so
 * the grid can sit in a ScrollView. A press held on an item is a long press for the
 * OnItemLongClickListener.
 */
public class SpanVariableGridView extends AdapterView<BaseAdapter> {

	public Logger logger = LoggerFactory.getLogger(SpanVariableGridView.class);
	BaseAdapter adapter;
	int columnCount = 3;

	private final GridDataObserver dataObserver = new GridDataObserver(this);
	private final Runnable longPressRunnable = new GridLongPressRunnable(this);
	private boolean dataChanged = true;
	/**
	 * 1 while a finger rests where it went down (a long press may follow), else 0.
	 */
	private int touchMode;
	private int touchX;
	private int touchY;
	private int touchPosition = -1;
	private int longPressPosition = -1;
	private int cellSize;
	/**
	 * Frames of the children before moveItem, so the next layout can slide them to their new place.
	 */
	private final HashMap<View, Rect> oldFrames = new HashMap<View, Rect>();

	public SpanVariableGridView(Context context) {
		super(context);
	}

	public SpanVariableGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SpanVariableGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public static int getTouchMode(SpanVariableGridView grid) {
		return grid.touchMode;
	}

	public static int getTouchX(SpanVariableGridView grid) {
		return grid.touchX;
	}

	public static int getTouchY(SpanVariableGridView grid) {
		return grid.touchY;
	}

	public static int getTouchPosition(SpanVariableGridView grid) {
		return grid.touchPosition;
	}

	public static void setLongPressPosition(SpanVariableGridView grid, int position) {
		grid.longPressPosition = position;
	}

	public static void performLongPress(SpanVariableGridView grid) {
		grid.touchMode = 0;
		int position = grid.longPressPosition;
		OnItemLongClickListener listener = grid.getOnItemLongClickListener();
		if (listener != null && position >= 0 && position < grid.getChildCount()) {
			listener.onItemLongClick(grid, grid.getChildAt(position), position, grid.adapter.getItemId(position));
		}
	}

	public static void markDataChanged(SpanVariableGridView grid) {
		grid.dataChanged = true;
	}

	@Override
	public BaseAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(BaseAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		dataChanged = true;
		removeAllViewsInLayout();
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof SpanLayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new SpanLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new SpanLayoutParams(p.width, p.height);
	}

	/**
	 * Index of the child under (x, y), skipping the child at exclude; -1 if there is none.
	 */
	public int pointToPosition(int exclude, int x, int y) {
		Rect frame = new Rect();
		for (int i = 0; i < getChildCount(); i++) {
			if (i != exclude) {
				getChildAt(i).getHitRect(frame);
				if (frame.contains(x, y)) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * The child other than position that now lies under (x, y), or -1.
	 */
	public int findCollision(int position, int x, int y) {
		return pointToPosition(position, x, y);
	}

	/**
	 * Moves the child at from to index to and lays the children out again at once, the others
	 * sliding to their new places.
	 */
	public void moveItem(int from, int to) {
		if (from == to || from < 0 || to < 0 || from >= getChildCount() || to >= getChildCount()) {
			return;
		}
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			oldFrames.put(child, new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom()));
		}
		View moved = getChildAt(from);
		removeViewInLayout(moved);
		addViewInLayout(moved, to, moved.getLayoutParams(), true);
		placeChildren();
		layoutChildren();
		invalidate();
	}

	/**
	 * Places the children again in their current order.
	 */
	public void refreshLayout() {
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		cellSize = (width - getPaddingLeft() - getPaddingRight()) / columnCount;
		if (dataChanged) {
			dataChanged = false;
			removeAllViewsInLayout();
			if (adapter != null) {
				for (int i = 0; i < adapter.getCount(); i++) {
					View child = adapter.getView(i, null, this);
					ViewGroup.LayoutParams lp = child.getLayoutParams();
					if (!checkLayoutParams(lp)) {
						lp = lp == null ? generateDefaultLayoutParams() : generateLayoutParams(lp);
					}
					addViewInLayout(child, -1, lp, true);
				}
			}
		}
		int rows = placeChildren();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			SpanLayoutParams lp = (SpanLayoutParams) child.getLayoutParams();
			child.measure(childSpec(lp.width, lp.columnSpan), childSpec(lp.height, lp.rowSpan));
		}
		setMeasuredDimension(width, rows * cellSize + getPaddingTop() + getPaddingBottom());
	}

	private int childSpec(int size, int span) {
		if (size >= 0) {
			return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
		}
		int room = span * cellSize;
		return MeasureSpec.makeMeasureSpec(room, size == ViewGroup.LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
	}

	/**
	 * Gives every child its row, column and position: the first place, row by row, where all the
	 * cells it spans are free. Spans are kept between 1 and columnCount. Returns the number of rows
	 * used.
	 */
	private int placeChildren() {
		List<boolean[]> taken = new ArrayList<boolean[]>();
		int rows = 0;
		for (int i = 0; i < getChildCount(); i++) {
			SpanLayoutParams lp = (SpanLayoutParams) getChildAt(i).getLayoutParams();
			int columnSpan = lp.columnSpan = Math.max(1, Math.min(lp.columnSpan, columnCount));
			int rowSpan = lp.rowSpan = Math.max(1, lp.rowSpan);
			for (int row = 0, column = 0; ; column++) {
				if (column + columnSpan > columnCount) {
					column = -1;
					row++;
					continue;
				}
				if (isFree(taken, row, column, rowSpan, columnSpan)) {
					for (int r = row; r < row + rowSpan; r++) {
						while (taken.size() <= r) {
							taken.add(new boolean[columnCount]);
						}
						for (int c = column; c < column + columnSpan; c++) {
							taken.get(r)[c] = true;
						}
					}
					lp.row = row;
					lp.column = column;
					lp.position = i;
					rows = Math.max(rows, row + rowSpan);
					break;
				}
			}
		}
		return rows;
	}

	private boolean isFree(List<boolean[]> taken, int row, int column, int rowSpan, int columnSpan) {
		for (int r = row; r < row + rowSpan && r < taken.size(); r++) {
			for (int c = column; c < column + columnSpan; c++) {
				if (taken.get(r)[c]) {
					return false;
				}
			}
		}
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		layoutChildren();
	}

	private void layoutChildren() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			SpanLayoutParams lp = (SpanLayoutParams) child.getLayoutParams();
			int width = child.getMeasuredWidth();
			int height = child.getMeasuredHeight();
			int left = getPaddingLeft() + lp.column * cellSize + (lp.columnSpan * cellSize - width) / 2;
			int top = getPaddingTop() + lp.row * cellSize + (lp.rowSpan * cellSize - height) / 2;
			child.layout(left, top, left + width, top + height);
			Rect old = oldFrames.get(child);
			if (old != null && (old.left != left || old.top != top) && child.getVisibility() == View.VISIBLE) {
				TranslateAnimation slide = new TranslateAnimation(old.left - left, 0, old.top - top, 0);
				slide.setDuration(200);
				child.startAnimation(slide);
			}
		}
		oldFrames.clear();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		trackTouch(event);
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A gesture that no child took reaches the grid here, past onInterceptTouchEvent: watch it the same way.
		onInterceptTouchEvent(event);
		return true;
	}

	/**
	 * Watches every gesture, whether a child or the grid takes it: a finger that stays on an item
	 * for the long-press timeout runs the long press.
	 */
	private void trackTouch(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchX = (int) event.getX();
			touchY = (int) event.getY();
			touchPosition = pointToPosition(-1, touchX, touchY);
			touchMode = touchPosition == -1 ? 0 : 1;
			removeCallbacks(longPressRunnable);
			if (touchMode == 1) {
				postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (touchMode == 1 && (Math.abs(event.getX() - touchX) > slop || Math.abs(event.getY() - touchY) > slop)) {
				touchMode = 0;
				removeCallbacks(longPressRunnable);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touchMode = 0;
			removeCallbacks(longPressRunnable);
			break;
		default:
			break;
		}
	}
}
