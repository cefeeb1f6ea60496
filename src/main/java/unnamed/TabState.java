/*
 * Plain holder of public fields: a tab's fragment list, two untyped slots, loader managers keyed
 * by string and extra values; it has no behavior of its own.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;

import java.util.ArrayList;
import java.util.HashMap;

public final class TabState {
	/** Fragment列表. */
	public ArrayList<Fragment> fragments;
	public Object primary;
	public Object secondary;
	public HashMap<String, LoaderManager> fragmentMap;
	public HashMap<String, Object> extras;
}
