/*
 * Adds drag-and-drop reordering to a span-aware grid. A drag is armed by enableDrag and needs a
 * drop listener; the next DOWN or MOVE seen by onInterceptTouchEvent snapshots the touched child
 * into a bitmap, floats it in a translucent WindowManager overlay and hides the child. onTouch
 * then moves the overlay with the finger, lets the scroll listener auto-scroll, and schedules a
 * DragMoveRunnable 350 ms later when the finger reaches a new droppable cell. On UP or CANCEL it
 * removes the overlay, reports onItemMoved(source, drop) and resets every position to -1, while
 * getChildDrawingOrder keeps the dragged child painted last.
 */
package com.dalrovan.scity.ui.card.widget.draggable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import unnamed.AutoScrollListener;
import unnamed.DragCallback;
import unnamed.DragMoveRunnable;
import unnamed.GestureListener;
import unnamed.SpanLayoutParams;

public class CoolDragAndDropGridView extends SpanVariableGridView implements View.OnTouchListener {

    /**
     * Position where the drag began; -1 means no drag, and onTouch ignores events while it is -1.
     */
    private int dragSourcePosition = -1;
    /**
     * Target reported to onItemMoved on release; in three-column grids it may be snapped to the
     * first or last child of a row.
     */
    private int dropPosition = -1;
    /**
     * Current index of the dragged child, passed to pointToPosition and drawn last; helper classes
     * move it through setDragPosition.
     */
    private int dragPosition = -1;
    /**
     * Finger offset inside the dragged child at drag start, so the overlay keeps the same point of
     * the image under the finger while moving.
     */
    private int touchOffsetX;
    private int touchOffsetY;
    /**
     * Pending DragMoveRunnable; it is removed before a new one is posted, when auto-scroll takes
     * over and on release, so at most one is queued.
     */
    private Runnable autoScrollRunnable = null;
    AutoScrollListener scrollListener = null;

    WindowManager windowManager = null;
    WindowManager.LayoutParams dragLayoutParams = null;

    private ImageView dragImageView = null;
    /**
     * Set by enableDrag and cleared by the first intercepted DOWN or MOVE or by any other action,
     * so each enableDrag arms at most one drag attempt.
     */
    private boolean dragPending = false;
    private DragCallback dropListener = null;
    private GestureListener gestureListener = null;

    private boolean dragEnabled = true;
    /**
     * Difference between raw screen and view-local coordinates, added to overlay positions so
     * window coordinates line up with the grid.
     */
    private int dragDeltaX;
    private int dragDeltaY;

    public static int getDragPosition(CoolDragAndDropGridView view) {
        return view.dragPosition;
    }

    /**
     * Returns the value it stored.
     */
    public static int setDragPosition(CoolDragAndDropGridView view, int position) {
        view.dragPosition = position;
        return position;
    }

    public static int setDropPosition(CoolDragAndDropGridView view, int position) {
        view.dropPosition = position;
        return position;
    }

    public static DragCallback getDropListener(CoolDragAndDropGridView view) {
        return view.dropListener;
    }

    public CoolDragAndDropGridView(Context context) {
        super(context);
        this.initDragView();
    }

    public CoolDragAndDropGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initDragView();
    }

    public CoolDragAndDropGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initDragView();
    }

    private void initDragView() {
        // Listening to its own touches routes drag moves to onTouch, and enabling custom drawing
        // order makes the framework call getChildDrawingOrder.
        setOnTouchListener(this);
        setChildrenDrawingOrderEnabled(true);
    }

    public final void enableDrag() {
        this.dragPending = true;
    }

    public final void setDropListener(DragCallback paramDropListener) {
        this.dropListener = paramDropListener;
    }

    /**
     * Removes the overlay from the window, recycles its bitmap unless already recycled and drops
     * the reference, so a null dragImageView again means no overlay; called before building a new
     * overlay and on release.
     */
    private void removeDragImage() {
        if (this.dragImageView != null) {
            this.windowManager.removeView(this.dragImageView);
            BitmapDrawable localBitmapDrawable = (BitmapDrawable) this.dragImageView.getDrawable();
            if (localBitmapDrawable != null) {
                Bitmap localBitmap = localBitmapDrawable.getBitmap();
                if ((localBitmap != null) && (!localBitmap.isRecycled()))
                    localBitmap.recycle();
            }
            this.dragImageView.setImageDrawable(null);
            this.dragImageView = null;
        }
    }

    // Draws the dragged child last so it stays on top of the others
    protected int getChildDrawingOrder(int childCount, int i) {
        // With 5 children and dragPosition 1, drawing slots 0 to 4 map to children 0, 2, 3, 4, 1:
        // the dragged child takes the last slot and each later index shifts up by one to fill the
        // gap.
        if (this.dragPosition != -1) {
            if (i == childCount - 1)
                return this.dragPosition;
            if (i >= this.dragPosition)
                return i + 1;
        }
        return i;
    }

    public final void setScrollListener(AutoScrollListener paramAutoScrollListener) {
        this.scrollListener = paramAutoScrollListener;
    }

    private int findLastIndexOfId(int id) {
        // Scans backward from index adapter count minus one for the last child whose layout row
        // equals id, returning -1 if none matches.
        for (int i = this.adapter.getCount() - 1; i >= 0; i--) {
            View v = getChildAt(i);
            SpanLayoutParams params = (SpanLayoutParams) v.getLayoutParams();
            if (params.row == id)
                return i;
        }
        return -1;
    }

    /**
     * Scans forward over the attached children for the first one whose layout row equals id,
     * returning -1 if none matches.
     */
    private int findFirstIndexOfId(int id) {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            SpanLayoutParams params = (SpanLayoutParams) v.getLayoutParams();
            if (params.row == id)
                return i;
        }
        return -1;
    }

    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.gestureListener != null) {
            GestureListener listener = this.gestureListener;
        }
        boolean superInterceptTouchEvent = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Only an armed drag with a listener enters this branch; otherwise DOWN and MOVE
                // fall through to the superclass.
                if (this.dropListener != null && this.dragPending) {
                    this.dragPending = false;
                    // Blocks the parent from intercepting once a drag attempt begins; the default
                    // branch and release give interception back.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    if (dragEnabled) {
                        int touchX = (int) event.getX();
                        int touchY = (int) event.getY();
                        // All three positions start at the child under the finger.
                        dragPosition = dragSourcePosition = pointToPosition(dragSourcePosition, touchX, touchY);
                        dropPosition = dragSourcePosition;

                        // With no child under the finger, or one the listener refuses, no overlay
                        // is made and false is returned with dragPending already cleared.
                        if ((dragSourcePosition != -1) && (this.dropListener.isDragEnabled(this.dragSourcePosition))) {

                            // A grid whose top sits at screen y 200, touched at local y 50 (raw
                            // 250), gives dragDeltaY 200.
                            dragDeltaX = (int) (event.getRawX() - touchX);
                            dragDeltaY = (int) (event.getRawY() - touchY);

                            this.logger.debug("startDrag");

                            View draggedView = getChildAt(dragSourcePosition);
                            removeDragImage();
                            // Resetting the drawing cache before enabling it makes getDrawingCache
                            // render the child as it currently looks.
                            draggedView.destroyDrawingCache();
                            draggedView.setDrawingCacheEnabled(true);

                            Bitmap bm = Bitmap.createBitmap(draggedView.getDrawingCache());
                            Log.d("View", "bm:" + bm);

                            // Overlay x is touchX - offset + delta, the child's left edge in
                            // screen terms: a touch at local x 120 on a child whose left is 100
                            // gives offset 20 and overlay x 100 + dragDeltaX.
                            touchOffsetX = (touchX - draggedView.getLeft());
                            touchOffsetY = (touchY - draggedView.getTop());
                            dragLayoutParams = new WindowManager.LayoutParams();
                            dragLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                            dragLayoutParams.x = (touchX - touchOffsetX + dragDeltaX);
                            dragLayoutParams.y = (touchY - touchOffsetY + dragDeltaY);
                            dragLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            dragLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                            // Not focusable and not touchable so touch events keep reaching the
                            // grid; FLAG_LAYOUT_IN_SCREEN makes x and y whole-screen coordinates,
                            // which is why the raw delta is added.
                            dragLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                    | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                                    | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
                            dragLayoutParams.format = PixelFormat.TRANSLUCENT;
                            dragLayoutParams.alpha = 0.7F;
                            dragLayoutParams.windowAnimations = 0;
                            ImageView imageView = new ImageView(getContext());
                            imageView.setBackgroundColor(Color.parseColor("#ff555555"));
                            imageView.setImageBitmap(bm);

                            if (windowManager == null) {
                                windowManager = (WindowManager) getContext().getSystemService("window");
                            }
                            windowManager.addView(imageView, dragLayoutParams);
                            this.dragImageView = imageView;
                            // The source child is hidden so only the overlay shows; release makes
                            // the child now at dropPosition visible again.
                            draggedView.setVisibility(View.INVISIBLE);
                            if (this.dropListener != null) {
                                DragCallback listener = this.dropListener;
                                int position = this.dragSourcePosition;
                            }
                            // Returning true intercepts the gesture, so later events of it go to
                            // onTouch.
                            return true;
                        }
                    }
                    return superInterceptTouchEvent;
                }
                break;
            default:
                // UP, CANCEL and other actions disarm the pending drag and let the parent
                // intercept again.
                this.dragPending = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    public final void setDragEnabled(boolean paramBoolean) {
        this.dragEnabled = paramBoolean;
    }

    public boolean onTouch(View view, MotionEvent event) {
        boolean onTouchResult = false;
        // Events are handled only while a drag with an overlay is active; otherwise false is
        // returned.
        if ((dragSourcePosition != -1) && (this.dragImageView != null)) {
            int touchX = (int) event.getX();
            int touchY = (int) event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // The queued move is cancelled and the overlay removed before the drop is
                    // reported.
                    removeCallbacks(this.autoScrollRunnable);
                    removeDragImage();
                    this.logger.debug("onDrop--移动结束mDropPosition=" + this.dropPosition);
                    View draggedView = getChildAt(this.dropPosition);
                    draggedView.setVisibility(View.VISIBLE);
                    draggedView.clearAnimation();
                    // onItemMoved is skipped when no drop target was ever set.
                    if ((this.dropListener != null) && (this.dropPosition != -1)) {
                        this.dropListener.onItemMoved(this.dragSourcePosition, this.dropPosition);
                    }
                    this.dragPosition = -1;
                    this.dropPosition = -1;
                    this.dragSourcePosition = -1;
                    this.dragPending = false;
                    refreshLayout();
                    getParent().requestDisallowInterceptTouchEvent(false);
                    // Release returns false after resetting all positions to -1 and re-laying out
                    // the grid.
                    return false;
                case MotionEvent.ACTION_MOVE:
                    dragDeltaX = (int) (event.getRawX() - touchX);
                    dragDeltaY = (int) (event.getRawY() - touchY);
                    this.logger.debug("onDrag移动中mCurrentPosition=" + dragPosition);

                    // When the scroll listener handles this move, the queued move is cancelled and
                    // the switch is left, so neither the drop target nor the overlay is updated
                    // for this event.
                    if ((this.scrollListener != null) && (this.scrollListener.autoScroll(touchY, this))) {
                        removeCallbacks(this.autoScrollRunnable);
                        break;
                    }

                    int tempDropPosition = pointToPosition(dragPosition, touchX, touchY);
                    this.logger.debug("pointToPosition tempDropPosition=" + tempDropPosition);
                    // A new target is considered only when it is a real cell different from the
                    // current dropPosition.
                    if ((this.dropListener != null) && (this.dropPosition != tempDropPosition) && (tempDropPosition != -1)) {
                        removeCallbacks(this.autoScrollRunnable);
                        if (this.dropListener.isDragEnabled(tempDropPosition)) {
                            int newDropPosition = pointToPosition(dragPosition, touchX, touchY);

                            // In three-column grids a single-span item keeps the raw target, while
                            // a wider item snaps to the last child of the target's row when
                            // dragged forward and the first when dragged backward; with no child
                            // at the target, row stays -1.
                            if (this.columnCount == 3) {
                                View view0 = getChildAt(newDropPosition);
                                int row = -1;
                                if (view0 != null) {
                                    SpanLayoutParams params = (SpanLayoutParams) view0.getLayoutParams();
                                    row = params.row;
                                }
                                this.logger.debug("row=" + row + "position=" + newDropPosition);
                                //找到 position的view
                                View view1 = getChildAt(dragPosition);
                                SpanLayoutParams params1 = (SpanLayoutParams) view1.getLayoutParams();

                                if (params1.columnSpan == 1) {
                                    newDropPosition = tempDropPosition;
                                } else if (tempDropPosition > dragPosition) {//向后拖动
                                    newDropPosition = findLastIndexOfId(row);
                                } else {//向前拖动
                                    newDropPosition = findFirstIndexOfId(row);
                                }
                            }
                            dropPosition = newDropPosition;
                            this.logger.debug("dropPosition=" + newDropPosition);

                            // The runnable gets the unsnapped target and runs after 350 ms unless
                            // a later move to another cell or a release removes it first.
                            this.autoScrollRunnable = new DragMoveRunnable(this, tempDropPosition, touchX, touchY);
                            postDelayed(this.autoScrollRunnable, 350L);
                        } else {
                            // A refused target resets dropPosition to the source, so a release
                            // there reports a move onto itself.
                            dropPosition = dragSourcePosition;
                        }
                    }

                    // Keeps the overlay under the finger with the same formula used when the drag
                    // started.
                    if (this.dragImageView != null) {
                        dragLayoutParams.x = (touchX - touchOffsetX + dragDeltaX);
                        dragLayoutParams.y = (touchY - touchOffsetY + dragDeltaY);
                        windowManager.updateViewLayout(this.dragImageView, dragLayoutParams);
                    }
                    break;
                default:
                    break;
            }
            // Every event during an active drag other than release is consumed.
            onTouchResult = true;
        }
        return onTouchResult;
    }
}
