package unnamed;

/**
 * The screen hosting the personal-centre fragments (PersonalUI): on a pad it shows the pages of
 * its pager side by side and moves between them; on a phone it does nothing.
 */
public interface FragmentHost {

	void selectNextPage();

	void selectPreviousPage();

	/** A fragment was put into the next page. */
	default void onContentReplaced() {
		selectNextPage();
	}

	/** A message detail was put into the next page. */
	default void onDetailShown() {
		selectNextPage();
	}

	default void goBack() {
		selectPreviousPage();
	}

	default void onBack() {
		selectPreviousPage();
	}
}
