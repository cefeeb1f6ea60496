/*
 * Builds the related-recipe list from a menu-list response whose error code is "0". It stores the
 * menus in the RelationMenuActivity and, for each one, adds a horizontal row to the list layout:
 * the icon, then a column with name and brief, then a 2-pixel divider. Each row's view id is the
 * menu's numeric id, and the activity receives its clicks. Failures are ignored.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrovan.vegetablesPrice.activity.RelationMenuActivity;
import com.dalrovan.vegetablesPrice.json.MenuInfoJson;
import com.dalrovan.vegetablesPrice.json.MenuListResult;

public final class RelationMenuCallback
  extends JsonResponseHandler
{
  final RelationMenuActivity activity;
  
  public RelationMenuCallback(RelationMenuActivity activity, Class responseClass)
  {
    super(responseClass);
    this.activity = activity;
  }
  
  @Override
  public final void onError() {}
  
  @Override
  public final void onSuccess(Object response)
  {
    MenuListResult result = (MenuListResult)response;
    if (result.getErrorCode().equals("0"))
    {
      // The rows below are built from the stored list, read back through getMenus.
      RelationMenuActivity.setMenus(this.activity, result.getData());
      LinearLayout listLayout = (LinearLayout)this.activity.findViewById(IdResources.menu_list_linearlayout);
      listLayout.setLayoutParams(RelationMenuActivity.getWrapParams(this.activity));
      listLayout.setPadding(30, 0, 0, 0);
      listLayout.setOrientation(1);
      for (int i = 0; i < RelationMenuActivity.getMenus(this.activity).size(); i++)
      {
        LinearLayout itemLayout = new LinearLayout(this.activity);
        itemLayout.setLayoutParams(RelationMenuActivity.getFullWidthParams(this.activity));
        itemLayout.setOrientation(0);
        ImageView iconView = new ImageView(this.activity);
        iconView.setLayoutParams(RelationMenuActivity.getWrapParams(this.activity));
        iconView.setPadding(0, 25, 0, 25);
        new ImageLoaderView(iconView).load(((MenuInfoJson)RelationMenuActivity.getMenus(this.activity).get(i)).getIcon());
        LinearLayout textLayout = new LinearLayout(this.activity);
        textLayout.setLayoutParams(RelationMenuActivity.getWrapParams(this.activity));
        textLayout.setOrientation(1);
        textLayout.setPadding(40, 25, 30, 25);
        TextView nameView = new TextView(this.activity);
        TextView briefView = new TextView(this.activity);
        nameView.setLayoutParams(RelationMenuActivity.getWrapParams(this.activity));
        nameView.setTextSize(18.0F);
        nameView.setText(((MenuInfoJson)RelationMenuActivity.getMenus(this.activity).get(i)).getName());
        briefView.setLayoutParams(RelationMenuActivity.getWrapParams(this.activity));
        briefView.setTextSize(15.0F);
        briefView.setTextColor(this.activity.getResources().getColor(ColorResources.lightgrey));
        // End ellipsizing together with multi-line text and a 3-line maximum cuts long briefs off
        // after the third line.
        briefView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        briefView.setSingleLine(false);
        briefView.setMaxLines(3);
        // Only literal <p> and </p> tags are removed; any other markup stays in the text.
        briefView.setText(((MenuInfoJson)RelationMenuActivity.getMenus(this.activity).get(i)).getBrief().replace("<p>", "")
          .replace("</p>", ""));
        textLayout.addView(nameView);
        textLayout.addView(briefView);
        itemLayout.addView(iconView);
        itemLayout.addView(textLayout);
        listLayout.addView(itemLayout);
        // Every item, the last one included, is followed by a divider.
        View divider = new View(this.activity);
        divider.setLayoutParams(new LinearLayout.LayoutParams(-1, 2));
        divider.setBackgroundColor(this.activity.getResources().getColor(ColorResources.lightgrey));
        listLayout.addView(divider);
        // The menu id must be a decimal integer string, or parseInt throws NumberFormatException
        // and the remaining rows are not built.
        itemLayout.setId(Integer.parseInt(((MenuInfoJson)RelationMenuActivity.getMenus(this.activity).get(i)).getId()));
        // All rows share the activity as listener, so the view id set above is what ties a click
        // to its menu.
        itemLayout.setOnClickListener(this.activity);
      }
    }
  }
}
