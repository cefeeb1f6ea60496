/*
 * One posted step of a grid drag: it moves the dragged item to the position it collided with and,
 * when no further collision is found at the pointer, fixes that position for the drop.
 */
package unnamed;

import com.dalrovan.scity.ui.card.widget.draggable.CoolDragAndDropGridView;

public final class DragMoveRunnable implements Runnable {
    final CoolDragAndDropGridView gridView;
    final int collision;
    final int x;
    final int y;

    public DragMoveRunnable(CoolDragAndDropGridView coolDragAndDropGridView, int collision, int x, int y) {
        this.gridView = coolDragAndDropGridView;
        this.collision = collision;
        this.x = x;
        this.y = y;
    }

    @Override
    public final void run() {
        CoolDragAndDropGridView.getDropListener(this.gridView);
        CoolDragAndDropGridView.getDragPosition(this.gridView);
        int oldItemPosition = this.collision;
        // Moves from the current drag position; for example, dragging the item at 2 onto 5 moves
        // it to 5, and findCollision then checks again from 5 at the same x and y.
        this.gridView.moveItem(CoolDragAndDropGridView.getDragPosition(this.gridView), this.collision);
        // No further collision: the dragged item settles at the collision position
        if (this.gridView.findCollision(this.collision, this.x, this.y) == -1) {
            // The drop position is set to the collision index, and the value that setDropPosition
            // returns is then passed to setDragPosition.
            CoolDragAndDropGridView.setDragPosition(this.gridView, CoolDragAndDropGridView.setDropPosition(this.gridView, this.collision));
        }
    }
}
