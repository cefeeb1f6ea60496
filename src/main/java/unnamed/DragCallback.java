/*
 * Lets a drag-and-drop grid ask whether a position may be dragged, and report moves.
 */
package unnamed;

public interface DragCallback {
    boolean isDragEnabled(int position);

    void onItemMoved(int fromPosition, int toPosition);
}
