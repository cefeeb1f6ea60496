/*
 * Second step of the detail page load, started by MenuListCallback once the recipe rows exist. On
 * error code "0" it fills DetailActivity with the material picture, a nutrition table, good and
 * bad companion ingredients, and description sections. Each row is inflated from a layout and
 * appended to a container looked up by id. Every path through onSuccess and onError ends by hiding
 * the progress bar, so the bar stays up for the whole two-request chain.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrovan.vegetablesPrice.activity.DetailActivity;
import com.dalrovan.vegetablesPrice.json.MaterialResult;

final class MaterialDetailCallback extends JsonResponseHandler {
   /**
    * Gives access to the DetailActivity through parent.activity; every view lookup and inflation
    * goes through it.
    */
   final MenuListCallback parent;

   MaterialDetailCallback(MenuListCallback parent, Class responseClass) {
      super(responseClass);
      this.parent = parent;
   }

   @Override
   public final void onSuccess(Object o) {
      MaterialResult mr = (MaterialResult)o;
      if("0".equals(mr.getErrorCode())) {
         ImageView iv = (ImageView)this.parent.activity.findViewById(IdResources.picture);
         TextView tv_per = (TextView)this.parent.activity.findViewById(IdResources.per);
         MaterialResult.MaterialData data = mr.getData();
         // A null data object leaves every view untouched, but the progress bar is still hidden
         // below.
         if(data != null) {
            ImageLoaderView il = new ImageLoaderView(iv);
            il.load(data.getPicture());
            MaterialResult.NutritionDesciption nd = data.getNutritionDesciption();
            if(nd != null) {
               // The serving basis is wrapped in parentheses, e.g. a per of "100g" shows as
               // "(100g)".
               tv_per.setText("(" + nd.getPer() + ")");
               LinearLayout l_nl = (LinearLayout)this.parent.activity.findViewById(IdResources.nutritional_layout);
               MaterialResult.NutritionContent[] mrc = nd.getContent();
               if(mrc != null) {
                  for(int i = 0; i < mrc.length; ++i) {
                     MaterialResult.NutritionContent content = mrc[i];
                     // Inflated with a null parent, so the row's root layout attributes are
                     // ignored and addView gives it the container's default params.
                     View container = LayoutInflater.from(this.parent.activity).inflate(LayoutResources.nutritional_layout, null);
                     TextView key = (TextView)container.findViewById(IdResources.key);
                     key.setText(content.getKey());
                     TextView value = (TextView)container.findViewById(IdResources.value);
                     value.setText(content.getValue());
                     TextView unit = (TextView)container.findViewById(IdResources.unit);
                     unit.setText(content.getUnit());
                     TextView nrv = (TextView)container.findViewById(IdResources.nrv);
                     // nrv is shown as a percentage, e.g. a value of 12 becomes "12%".
                     nrv.setText(content.getNrv() + "%");
                     // Rows are appended to whatever the container already holds; nothing clears
                     // it first.
                     l_nl.addView(container);
                  }
               }
            }

            MaterialResult.Compatibility cp = data.getCompatibility();
            if(cp != null) {
               // Good and bad entries share one container and one row layout. Good rows are added
               // first, then bad ones, and the two differ only in the good_bad label.
               MaterialResult.CompatibilityDetail[] cds_good = cp.getGood();
               MaterialResult.CompatibilityDetail[] cds_bad = cp.getBad();
               LinearLayout l_with = (LinearLayout)this.parent.activity.findViewById(IdResources.ingredients_with_layout);
               if (cds_good != null) {
                  for (int i = 0; i < cds_good.length; ++i) {
                     MaterialResult.CompatibilityDetail cd = cds_good[i];
                     // Null array entries are skipped rather than rendered as empty rows.
                     if (cd == null) continue;
                     View iwl = LayoutInflater.from(this.parent.activity).inflate(LayoutResources.ingredients_with_layout, null);
                     TextView name = (TextView)iwl.findViewById(IdResources.name);
                     name.setText(cd.getName());
                     TextView gb = (TextView)iwl.findViewById(IdResources.good_bad);
                     gb.setText(StringResources.good);
                     ImageView pic = (ImageView)iwl.findViewById(IdResources.pic);
                     // Each row gets its own ImageLoaderView bound to that row's picture view.
                     new ImageLoaderView(pic).load(cd.getPic());

                     TextView desc = (TextView)iwl.findViewById(IdResources.description);
                     desc.setText(cd.getDescription());
                     l_with.addView(iwl);
                  }
               }

               if (cds_bad != null) {
                  for (int i = 0; i < cds_bad.length; ++i) {
                     MaterialResult.CompatibilityDetail cd = cds_bad[i];
                     if (cd == null) continue;
                     View iwl = LayoutInflater.from(this.parent.activity).inflate(LayoutResources.ingredients_with_layout, null);
                     TextView name = (TextView)iwl.findViewById(IdResources.name);
                     name.setText(cd.getName());
                     TextView gb = (TextView)iwl.findViewById(IdResources.good_bad);
                     // Same row build as the good loop, labelled with the bad string.
                     gb.setText(StringResources.bad);
                     ImageView pic = (ImageView)iwl.findViewById(IdResources.pic);
                     new ImageLoaderView(pic).load(cd.getPic());

                     TextView desc = (TextView)iwl.findViewById(IdResources.description);
                     desc.setText(cd.getDescription());
                     l_with.addView(iwl);
                  }
               }
            }

            MaterialResult.Description[] descs = data.getDescription();
            if(descs != null) {
               LinearLayout l_descs = (LinearLayout)this.parent.activity.findViewById(IdResources.ingredients_description_layout);

               for(int i = 0; i < descs.length; ++i) {
                  MaterialResult.Description desc = descs[i];
                  // A null description is skipped; the rest still render in array order.
                  if (desc == null) continue;
                  View l_desc = LayoutInflater.from(this.parent.activity).inflate(LayoutResources.ingredients_description_layout, null);
                  TextView title = (TextView)l_desc.findViewById(IdResources.title);
                  title.setText(desc.getTitle());
                  String[] content = desc.getContent();
                  // Joins the lines with a newline after each one, e.g. ["a","b"] gives "a\nb\n".
                  StringBuffer buffer = new StringBuffer();

                  for(int j = 0; j < content.length; ++j) {
                     buffer.append(content[j]);
                     buffer.append("\n");
                  }

                  String str = buffer.toString();
                  // Each literal occurrence of the matched tag text becomes a newline, done after
                  // joining so it also splits text within a single line.
                  String replaced = str.replaceAll("<br\\\\=\"\">", "\n");
                  int cut = replaced.lastIndexOf("\n");
                  // Drops only the last newline: "a\nb\n" has cut 3 and becomes "a\nb". Empty
                  // content gives "", where cut is -1 and the string is kept unchanged.
                  String text = cut < 0 ? replaced : replaced.substring(0, cut);
                  TextView tv_content = (TextView)l_desc.findViewById(IdResources.content);
                  tv_content.setText(text);
                  l_descs.addView(l_desc);
               }
            }
         }
      } else {
         Toast.makeText(this.parent.activity, "请求数据失败", Toast.LENGTH_SHORT).show();
      }

      // Runs after the rows are added on the success path, and also on a non-"0" code after the
      // toast.
      DetailActivity.getProgressBar(this.parent.activity).setVisibility(View.INVISIBLE);
   }

   @Override
   public final void onError() {
      // Network failure also ends the chain here, so the progress bar is hidden.
      Toast.makeText(this.parent.activity, "请求数据失败", Toast.LENGTH_SHORT).show();
      DetailActivity.getProgressBar(this.parent.activity).setVisibility(View.INVISIBLE);
   }
}
