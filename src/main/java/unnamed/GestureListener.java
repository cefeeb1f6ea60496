package unnamed;

/**
 * Listener slot of CoolDragAndDropGridView; nothing sets it.
 */
public interface GestureListener {
}
