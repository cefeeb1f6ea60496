package unnamed;

/**
 * Type of CoolDragAndDropGridView's gesture listener slot; nothing in the app fills it or calls
 * it.
 */
public interface GestureListener {
}
