/*
 * Robolectric tests of the goods detail screen. They cover opening it from a goods row or straight
 * from an intent, the recipe and material sections, the tab row pinned over the scroll view,
 * following and unfollowing through FocusDao, and the toast for a refused material request.
 * openDetail builds the intent a 蔬菜 row sends and waits for the load to end. texts flattens a
 * whole view subtree into one string, so each section is checked with a single assertion.
 * MenuDetailActivityTest reuses both helpers, and this class reuses MainActivityTest's openPrices
 * and text.
 */
package com.dalrovan.vegetablesPrice.activity;

import static com.dalrovan.vegetablesPrice.activity.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.scity.TestHost;
import com.dalrovan.vegetablesPrice.json.FocusInfo;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.FocusDao;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

  /** The goods detail screen from its manifest entry, with the extras a goods row of the 蔬菜 tab sends. */
  static DetailActivity openDetail(String id, String name, String price) throws Exception {
    TestHost.startServer();
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("goodsId", id).putExtra("goodsName", name)
        .putExtra("goodsPrice", price).putExtra("upOrDown", "1").putExtra("menuSortName", "蔬菜").putExtra("menuSortId", "1");
    DetailActivity detail = (DetailActivity) TestHost.launch(intent);
    // The screen counts as loaded once draw_progress stops being visible. assertTrue fails the
    // test if that has not happened within 8000 ms.
    assertTrue(TestHost.runUntil(8000, () -> detail.findViewById(R.id.draw_progress).getVisibility() != View.VISIBLE));
    return detail;
  }

  /** All texts under a view, one line each. */
  static String texts(View view) {
    // Walks the subtree depth first, parent before children, with no visibility check, so hidden
    // views count too. For example, a group holding TextViews "a" and "" gives "a\n\n".
    StringBuilder out = new StringBuilder();
    if (view instanceof TextView) {
      out.append(((TextView) view).getText()).append('\n');
    }
    // The instanceof test sits in the loop condition, so for a leaf view the loop never runs and
    // no cast is tried.
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      out.append(texts(((ViewGroup) view).getChildAt(i)));
    }
    return out.toString();
  }

  /** J4: a goods row opens its detail: recipes, materials, follow and unfollow in T_WATCH. */
  @Test
  public void goodsRowShowsRecipesMaterialsAndFollows() throws Exception {
    MainActivity main = MainActivityTest.openPrices(0);
    ((ListView) main.findViewById(R.id.dataList)).performItemClick(null, 0, 0);
    // The row click only records the started intent; the test launches it itself to get the detail
    // activity.
    DetailActivity detail = (DetailActivity) TestHost.launch(TestHost.nextStarted());
    assertTrue(TestHost.runUntil(8000, () -> detail.findViewById(R.id.draw_progress).getVisibility() != View.VISIBLE));
    assertEquals("青菜", text(detail, R.id.sh_common_head_2_title));
    // View id 1 is the first recipe row. MenuDetailActivityTest clicks it and gets menuId "1", and
    // here it holds the recipe's title and description.
    assertEquals("香菇青菜\n清淡爽口的家常小炒。\n", texts(detail.findViewById(1)));
    // The material section stays hidden until the material button is pressed.
    assertEquals(View.GONE, detail.findViewById(R.id.ingredient).getVisibility());

    detail.findViewById(R.id.ingredient_dynamic_button).performClick();
    assertEquals(View.GONE, detail.findViewById(R.id.recipes).getVisibility());
    // Pressing ingredient_dynamic_button is expected to select ingredient_static_button as well,
    // so the two buttons stay in step.
    assertTrue(detail.findViewById(R.id.ingredient_static_button).isSelected());
    // The unit header is joined with the nutrient table. Each nutrient takes four texts, name,
    // amount, unit and daily percent: 热量 15 千卡 1%.
    assertEquals("(每100克)\n热量\n15\n千卡\n1%\n维生素C\n28\n毫克\n28%\n", texts(detail.findViewById(R.id.per)) + texts(detail.findViewById(R.id.nutritional_layout)));
    assertEquals("香菇\n宜搭配\n营养互补\n黄瓜\n忌搭配\n破坏维生素C\n", texts(detail.findViewById(R.id.ingredients_with_layout)));
    assertTrue(texts(detail.findViewById(R.id.ingredients_description_layout)).endsWith("保存\n用保鲜袋装好冷藏\n尽快食用\n"));

    assertEquals("关注", text(detail, R.id.sh_common_head_2_focus));
    detail.findViewById(R.id.sh_common_head_2_focus).performClick();
    assertEquals("取消关注", text(detail, R.id.sh_common_head_2_focus));
    FocusInfo followed = FocusDao.findByGoodsId("101");
    // All five stored fields are joined into one string so a single assertion checks them. Price,
    // sort name and arrow come from the row that opened the screen, and focusOn is "1".
    assertEquals("1 青菜 2.50 蔬菜 1", followed.getFocusOn() + " " + followed.getName() + " " + followed.getPrice() + " " + followed.getMenuSortName() + " " + followed.getUpOrDown());
    detail.findViewById(R.id.sh_common_head_2_focus).performClick();
    assertEquals("关注", text(detail, R.id.sh_common_head_2_focus));
    // A second click deletes the record rather than marking it, so the lookup by goods id returns
    // null.
    assertNull(FocusDao.findByGoodsId("101"));
  }

  /** The tab row pinned on top shows once its row in the content has scrolled past, and hides again at the top. */
  @Test
  public void pinnedTabRowFollowsScroll() throws Exception {
    DetailActivity detail = openDetail("101", "青菜", "2.50");
    detail.findViewById(R.id.ingredient_static_button).performClick();
    ScrollView scroll = detail.findViewById(R.id.eee);
    View pinned = detail.findViewById(R.id.title_jing);
    assertEquals(View.GONE, pinned.getVisibility());
    // The content must be well taller than the viewport, or scrollTo would clamp before title_dong
    // could scroll past the top.
    assertTrue(TestHost.runUntil(2000, () -> scroll.getChildAt(0).getHeight() > scroll.getHeight() + 200));
    scroll.scrollTo(0, detail.findViewById(R.id.title_dong).getTop() + 10);
    // A bare ACTION_UP is sent after each scroll. The screen rechecks the pinned row when a touch
    // ends, and idling 20 ms lets any work posted or delayed by it run.
    scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    assertEquals(View.VISIBLE, pinned.getVisibility());
    scroll.scrollTo(0, 0);
    scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    assertEquals(View.GONE, pinned.getVisibility());
  }

  /** J6: goods with recipes but no material description: the refused material request shows the code's toast. */
  @Test
  public void refusedMaterialRequestShowsToast() throws Exception {
    DetailActivity detail = openDetail("104", "香菇", "12.00");
    // Goods 104 has recipes but its material request is refused, so the toast shows while the
    // recipe row still fills.
    assertEquals("请求数据失败", ShadowToast.getTextOfLatestToast());
    assertEquals("香菇青菜\n清淡爽口的家常小炒。\n", texts(detail.findViewById(1)));
    // An empty string means no TextView at all was added under the nutrient table.
    assertEquals("", texts(detail.findViewById(R.id.nutritional_layout)));
  }
}
