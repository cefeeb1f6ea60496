/*
 * Robolectric tests of the two recipe screens. MenuDetailActivity is reached from a recipe row of
 * the goods detail, and RelationMenuActivity lists a goods' recipes and opens one. Both follow the
 * same path: click a row, check the recorded intent's menuId, then, for the first, launch it and
 * read the screen through DetailActivityTest.texts.
 */
package com.dalrovan.vegetablesPrice.activity;

import static com.dalrovan.vegetablesPrice.activity.DetailActivityTest.texts;
import static com.dalrovan.vegetablesPrice.activity.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.scity.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuDetailActivityTest {

  /** J5: a recipe row of the goods detail opens the recipe: picture, title, materials table, numbered steps. */
  @Test
  public void recipeRowOpensRecipe() throws Exception {
    DetailActivity detail = DetailActivityTest.openDetail("101", "青菜", "2.50");
    // View id 1 is the detail screen's first recipe row.
    detail.findViewById(1).performClick();
    Intent recipe = TestHost.nextStarted();
    assertEquals(MenuDetailActivity.class.getName(), recipe.getComponent().getClassName());
    assertEquals("1", recipe.getStringExtra("menuId"));
    MenuDetailActivity screen = (MenuDetailActivity) TestHost.launch(recipe);
    ImageView picture = screen.findViewById(R.id.picture);
    // The picture arrives after the text. A drawable on the ImageView is taken as the end of the
    // load.
    assertTrue(TestHost.runUntil(8000, () -> picture.getDrawable() != null));
    assertEquals("香菇青菜", text(screen, R.id.sh_common_head_1_title));
    // Each material takes a name and an amount text. The two trailing lines come from empty
    // TextViews in the table.
    assertEquals("青菜\n300克\n香菇\n100克\n盐\n适量\n\n\n", texts(screen.findViewById(R.id.material_detail)));
    // Step numbers sit in their own TextViews, apart from each step's text.
    assertEquals("1.\n青菜洗净切段，香菇切片\n2.\n热锅下油，先炒香菇\n3.\n放入青菜炒软，加盐出锅\n", texts(screen.findViewById(R.id.menu_detail_list_linearlayout)));
  }

  /** RelationMenuActivity from its manifest entry: the goods' recipes, a row opens the recipe. */
  @Test
  public void relatedRecipesOpenRecipe() throws Exception {
    TestHost.startServer();
    RelationMenuActivity list = (RelationMenuActivity) TestHost.launch(
        new Intent(RuntimeEnvironment.getApplication(), RelationMenuActivity.class).putExtra("goodsName", "土豆"));
    // Recipe rows are given their menu id as view id, so view 2 appearing means the row for menuId
    // "2" is built.
    assertTrue(TestHost.runUntil(8000, () -> list.findViewById(2) != null));
    assertEquals("土豆", text(list, R.id.sh_common_head_1_title));
    assertEquals("土豆烧肉\n软糯下饭。\n", texts(list.findViewById(R.id.menu_list_linearlayout)));
    list.findViewById(2).performClick();
    Intent recipe = TestHost.nextStarted();
    assertEquals(MenuDetailActivity.class.getName(), recipe.getComponent().getClassName());
    assertEquals("2", recipe.getStringExtra("menuId"));
  }
}
