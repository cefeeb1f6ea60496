/*
 * Adapter for material items that always reports zero rows. A ListView using it therefore never
 * asks getView for a row, so getItem, getItemId and getView are never reached with a real
 * position.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalrovan.vegetablesPrice.json.MaterialInfoJson;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for materials; currently shows no rows.
 *
 */
@SuppressWarnings({"WeakerAccess", "UnusedDeclaration"})
public final class MaterialAdapter extends BaseAdapter {

    // Holds material items, but the count and views below do not read it.
    private List<MaterialInfoJson> items = new ArrayList<MaterialInfoJson>();

    public MaterialAdapter() {
    }

    @Override
    public int getCount() {
        // Returning 0 whatever items holds keeps the list empty.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }

}
