/*
 * Checks that picking a wallpaper saves its drawable id under common_bg in framework.prefs and
 * that a MainUI already running changes its window background at once. MainUI is built before the
 * wallpaper screen so it is alive when the choice is made. The first wallpaper is a plain color
 * and is compared by color. The second is marked on open, and once it is chosen the background is
 * not a ColorDrawable.
 */
package com.dalrovan.scity.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.scity.TestHost;
import com.dalrovan.scity.ui.MainUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.PrefsStore;

/** Job 25: the wallpaper chosen is saved and the main screen puts it on (event 38). */
@RunWith(RobolectricTestRunner.class)

public class PersonalWallpaperUITest {

  @Test
  public void chosenWallpaperIsSavedAndShownByTheMainScreen() throws Exception {
    TestHost.startServer();
    MainUI main = Robolectric.buildActivity(MainUI.class).setup().get();
    Activity screen = TestHost.launch(new Intent(RuntimeEnvironment.getApplication(), PersonalWallpaperUI.class));
    // When the screen opens, the second wallpaper's mark is visible.
    assertEquals(View.VISIBLE, screen.findViewById(R.id.wall_2_selected).getVisibility());

    screen.findViewById(R.id.per_wall_update1).performClick();
    assertEquals(View.VISIBLE, screen.findViewById(R.id.wall_1_selected).getVisibility());
    assertEquals(View.GONE, screen.findViewById(R.id.wall_2_selected).getVisibility());
    assertEquals(R.drawable.common_bg1, PrefsStore.getPrefs(screen, "framework.prefs").getInt("common_bg", 0));
    // common_bg1 is a ColorDrawable, so MainUI's decor view must carry the same color.
    assertEquals(((ColorDrawable) screen.getDrawable(R.drawable.common_bg1)).getColor(),
        ((ColorDrawable) main.getWindow().getDecorView().getBackground()).getColor());

    screen.findViewById(R.id.per_wall_update2).performClick();
    assertEquals(R.drawable.common_bg, PrefsStore.getPrefs(screen, "framework.prefs").getInt("common_bg", 0));
    // Choosing the second wallpaper saves common_bg, and the main window's background stops being
    // a plain ColorDrawable.
    assertFalse(main.getWindow().getDecorView().getBackground() instanceof ColorDrawable);
  }
}
