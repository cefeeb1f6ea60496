/*
 * Fills the recipe detail screen from a menu-detail response whose error code is "0". It loads the
 * icon into the picture view, sets the title and stores three layout-params objects in the
 * MenuDetailActivity. The parallel materials and units arrays become MaterialInfoJson entries,
 * laid out two per row with separators. The steps array becomes numbered StepInfoJson entries,
 * each drawn as a number-and-text row followed by an indented divider.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrovan.vegetablesPrice.activity.MenuDetailActivity;
import com.dalrovan.vegetablesPrice.json.MaterialInfoJson;
import com.dalrovan.vegetablesPrice.json.MenuDetailData;
import com.dalrovan.vegetablesPrice.json.MenuDetailResult;
import com.dalrovan.vegetablesPrice.json.StepInfoJson;

public final class MenuDetailCallback
  extends JsonResponseHandler
{
  final MenuDetailActivity activity;
  
  public MenuDetailCallback(MenuDetailActivity activity, Class responseClass)
  {
    super(responseClass);
    this.activity = activity;
  }
  
  /**
   * Failures are ignored, so a failed request leaves the detail views as they were.
   */
  @Override
  public final void onError() {}
  
  @Override
  public final void onSuccess(Object response)
  {
    MenuDetailResult result = (MenuDetailResult)response;
    if (result.getErrorCode().equals("0"))
    {
      ImageView pictureView = (ImageView)this.activity.findViewById(IdResources.picture);
      MenuDetailData data = result.getData();
      new ImageLoaderView(pictureView).load(data.getIcon());
      MenuDetailActivity.getTitleView(this.activity).setText(data.getName());
      // Width -1 is MATCH_PARENT and -2 is WRAP_CONTENT; titleParams is reused below for the step
      // container, and materialParams for every step's text view.
      MenuDetailActivity.setTitleParams(this.activity, new LinearLayout.LayoutParams(-1, -2));
      MenuDetailActivity.setMaterialParams(this.activity, new LinearLayout.LayoutParams(-2, -2));
      MenuDetailActivity.setStepParams(this.activity, new LinearLayout.LayoutParams(-1, -2, 1.0F));
      MenuDetailActivity.getStepParams(this.activity).setMargins(2, 2, 2, 2);
      LinearLayout materialLayout = (LinearLayout)this.activity.findViewById(IdResources.material_detail);
      // materials and units are parallel arrays, so units must have at least as many entries as
      // materials, because units[i] is read for each material i.
      for (int i = 0; i < result.getData().getMaterials().length; i++)
      {
        String materialName = result.getData().getMaterials()[i];
        String materialCount = result.getData().getUnits()[i];
        MaterialInfoJson material = new MaterialInfoJson();
        material.setMaterial_name(materialName);
        material.setMaterial_count(materialCount);
        MenuDetailActivity.getMaterials(this.activity).add(material);
      }
      // Two materials per row, each shown as a name and a count cell
      int size = MenuDetailActivity.getMaterials(this.activity).size();
      // This is size / 2 rounded up: 5 materials give 3 rows with the last one half filled, 4 give
      // 2 rows, and an empty list draws no rows.
      int rows = (size + 1) / 2;
      for (int row = 0; row < rows; row++)
      {
        LinearLayout rowLayout = new LinearLayout(this.activity);
        rowLayout.setBackgroundColor(-1);
        TextView[] cells = new TextView[4];
        // Cells 0 and 1 hold the left material's name and count, and cells 2 and 3 the right
        // one's; a 1-pixel separator follows cell 1, so the row's children run cell, cell,
        // separator, cell, cell.
        for (int j = 0; j < 4; j++)
        {
          TextView cell = new TextView(this.activity);
          cell.setLayoutParams(new LinearLayout.LayoutParams(-1, -2, 1.0F));
          cell.setText("");
          rowLayout.addView(cell);
          if (j == 1)
          {
            View separator = new View(this.activity);
            separator.setLayoutParams(new LinearLayout.LayoutParams(1, -1));
            separator.setBackgroundResource(ColorResources.lightgrey);
            rowLayout.addView(separator);
          }
          cells[j] = cell;
        }
        int firstIndex = row * 2;
        Log.i("mat", "index1=" + firstIndex);
        MenuDetailActivity.bindMaterial(cells[0], cells[1], (MaterialInfoJson)MenuDetailActivity.getMaterials(this.activity).get(firstIndex));
        int secondIndex = firstIndex + 1;
        // With an odd count the last row has no right material, so cells 2 and 3 keep their empty
        // text.
        if (secondIndex < MenuDetailActivity.getMaterials(this.activity).size())
        {
          Log.i("mat", "index=" + secondIndex);
          MenuDetailActivity.bindMaterial(cells[2], cells[3], (MaterialInfoJson)MenuDetailActivity.getMaterials(this.activity).get(secondIndex));
        }
        materialLayout.addView(rowLayout);
        // A divider follows a row only when another row comes after it: with 5 materials, rows 0
        // and 1 (secondIndex 1 and 3) get one and row 2 (secondIndex 5) does not.
        if (secondIndex + 1 < size)
        {
          View rowDivider = new View(this.activity);
          rowDivider.setLayoutParams(new LinearLayout.LayoutParams(-1, 1));
          rowDivider.setBackgroundResource(ColorResources.lightgrey);
          materialLayout.addView(rowDivider);
        }
      }
      LinearLayout stepLayout = (LinearLayout)this.activity.findViewById(IdResources.menu_detail_list_linearlayout);
      stepLayout.setLayoutParams(MenuDetailActivity.getTitleParams(this.activity));
      // Orientation 1 is VERTICAL, which stacks one row per step.
      stepLayout.setOrientation(1);
      for (int i = 0; i < result.getData().getSteps().length; i++)
      {
        StepInfoJson step = new StepInfoJson();
        // Step ids are 1-based and come from the array position, not from the response.
        step.setStep_id(String.valueOf(i + 1));
        step.setStep_content(result.getData().getSteps()[i].getDesc());
        MenuDetailActivity.getSteps(this.activity).add(step);
      }
      for (int i = 0; i < MenuDetailActivity.getSteps(this.activity).size(); i++)
      {
        LinearLayout stepRow = new LinearLayout(this.activity);
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1, -2);
        LinearLayout.LayoutParams numberParams = new LinearLayout.LayoutParams(-2, -2);
        stepRow.setLayoutParams(rowParams);
        stepRow.setOrientation(0);
        TextView numberView = new TextView(this.activity);
        numberView.setTextSize(16.0F);
        // The number's 48-pixel left margin matches the divider's left margin below, so each
        // divider starts where the numbers do.
        numberParams.setMargins(48, 15, 0, 22);
        numberView.setLayoutParams(numberParams);
        numberView.setText(((StepInfoJson)MenuDetailActivity.getSteps(this.activity).get(i)).getStep_id() + ".");
        numberView.setTextColor(-45824);
        TextView contentView = new TextView(this.activity);
        // One shared params object is reset and assigned to every content view, so all of them end
        // with these same margins.
        MenuDetailActivity.getMaterialParams(this.activity).setMargins(14, 16, 30, 22);
        contentView.setLayoutParams(MenuDetailActivity.getMaterialParams(this.activity));
        contentView.setTextSize(16.0F);
        contentView.setTextColor(-13421773);
        contentView.setText(((StepInfoJson)MenuDetailActivity.getSteps(this.activity).get(i)).getStep_content());
        stepRow.addView(numberView);
        stepRow.addView(contentView);
        stepLayout.addView(stepRow);
        View stepDivider = new View(this.activity);
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(-1, 2);
        dividerParams.setMargins(48, 0, 0, 0);
        stepDivider.setLayoutParams(dividerParams);
        stepDivider.setBackgroundColor(-4473932);
        stepLayout.addView(stepDivider);
      }
    }
  }
}
