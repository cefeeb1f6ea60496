/*
 * First step of the detail page load. On error code "0" it stores the recipe list on
 * DetailActivity and builds one clickable row per recipe, holding an icon, a name and a shortened
 * brief, in the recipes layout. It then requests the material details with MaterialDetailCallback,
 * which fills the rest of the page and hides the progress bar. On a non-zero code or a network
 * error it shows a toast and hides the progress bar itself, and no material request is made.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrovan.vegetablesPrice.activity.DetailActivity;
import com.dalrovan.vegetablesPrice.json.MaterialResult;
import com.dalrovan.vegetablesPrice.json.MenuInfoJson;
import com.dalrovan.vegetablesPrice.json.MenuListResult;

public final class MenuListCallback extends JsonResponseHandler {
   final DetailActivity activity;
   /**
    * Only forwarded to the material request once all the rows are built.
    */
   final String menuId;

   public MenuListCallback(DetailActivity activity, Class responseClass, String menuId) {
      super(responseClass);
      this.activity = activity;
      this.menuId = menuId;
   }

   @Override
   public final void onSuccess(Object pro) {
      MenuListResult result = (MenuListResult)pro;
      if(result.getErrorCode().equals("0")) {
         DetailActivity.setMenuList(this.activity, result.getData());
         LinearLayout l1 = (LinearLayout)this.activity.findViewById(IdResources.recipes);

         LinearLayout l_icon;
         LinearLayout l_text;
         TextView tv_name;
         TextView tv_content;
         ImageLoaderView imageLoaderView;
         ImageView ig_icon;

         // The container is made vertical with a 30-pixel left inset before any row is added.
         // Padding values here and below are raw pixels.
         l1.setLayoutParams(DetailActivity.getWrapParams(this.activity));
         l1.setPadding(30, 0, 0, 0);
         l1.setOrientation(LinearLayout.VERTICAL);

         // Reads the list back from the activity on each pass, so rows follow the order of the
         // stored list.
         for(int i = 0; i < DetailActivity.getMenuList(this.activity).size(); ++i) {
            // 大布局    横向排列
            l_icon = new LinearLayout(this.activity);
            l_icon.setLayoutParams(DetailActivity.getFullWidthParams(this.activity));
            l_icon.setOrientation(LinearLayout.HORIZONTAL);

            // 图标
            ig_icon = new ImageView(this.activity);
            ig_icon.setLayoutParams(DetailActivity.getWrapParams(this.activity));
            ig_icon.setPadding(0, 25, 0, 25);
            imageLoaderView = new ImageLoaderView(ig_icon);

            imageLoaderView.load(((MenuInfoJson) DetailActivity.getMenuList(this.activity).get(i)).getIcon());

            // 文本布局    纵向排列
            l_text = new LinearLayout(this.activity);
            l_text.setLayoutParams(DetailActivity.getWrapParams(this.activity));
            l_text.setOrientation(LinearLayout.VERTICAL);
            // Text block padding is 40 left, 25 top and bottom, 30 right, in pixels.
            l_text.setPadding(40, 25, 30, 25);

            // 标题
            tv_name = new TextView(this.activity);

            // 内容
            tv_content = new TextView(this.activity);
            // 设置文本显示  标题
            tv_name.setLayoutParams(DetailActivity.getWrapParams(this.activity));
            tv_name.setTextSize(18.0F);
            tv_name.setText(((MenuInfoJson) DetailActivity.getMenuList(this.activity).get(i)).getName());

            // 设置文本显示  内容
            tv_content.setLayoutParams(DetailActivity.getWrapParams(this.activity));
            tv_content.setTextSize(15.0F);
            tv_content.setTextColor(ColorResources.lightgrey);
            // Same as TruncateAt.END. Together with setMaxLines(3), long briefs are cut after
            // three lines with an ellipsis.
            tv_content.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            tv_content.setSingleLine(false);
            tv_content.setMaxLines(3);
            // Strips paragraph tags only, e.g. "<p>Fresh</p>" becomes "Fresh"; any other markup is
            // shown as text.
            tv_content.setText(((MenuInfoJson) DetailActivity.getMenuList(this.activity).get(i)).getBrief().replace("<p>", "").replace("</p>", ""));

            l_text.addView(tv_name);
            l_text.addView(tv_content);
            l_icon.addView(ig_icon);
            l_icon.addView(l_text);
            l1.addView(l_icon);
            View line = new View(this.activity);
            // -1 is MATCH_PARENT, giving a 2-pixel full-width divider after every row, the last
            // one included.
            line.setLayoutParams(new LinearLayout.LayoutParams(-1, 2));
            line.setBackgroundResource(DrawableResources.horizontal);
            l1.addView(line);

            // The row's view id is the parsed recipe id, which lets the activity's shared click
            // handler tell the rows apart. A non-numeric id throws NumberFormatException and ends
            // the loop.
            l_icon.setId(Integer.parseInt(((MenuInfoJson) DetailActivity.getMenuList(this.activity).get(i)).getId()));
            l_icon.setOnClickListener(this.activity);
         }

         // Started only after the rows exist, so the progress bar stays visible until
         // MaterialDetailCallback finishes.
         ApiClient.fetchMaterial(new MaterialDetailCallback(this, MaterialResult.class), this.menuId);
      } else {
         Toast.makeText(this.activity, "请求数据失败", Toast.LENGTH_SHORT).show();
         DetailActivity.getProgressBar(this.activity).setVisibility(View.INVISIBLE);
      }

   }

   @Override
   public final void onError() {
      Toast.makeText(this.activity, "请求数据失败", Toast.LENGTH_SHORT).show();
      DetailActivity.getProgressBar(this.activity).setVisibility(View.INVISIBLE);
   }
}
