/*
 * Tests GameWardUI launched on its own. The header reads 领奖, the award list fills with three award
 * types, a 300-pixel pull reloads the same three, and the back button finishes the activity.
 */
package com.dalrovan.scity.ui.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.scity.TestHost;
import com.dalrovan.scity.ui.soft.TabScreens;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The awards screen, started from its manifest entry. */
@RunWith(RobolectricTestRunner.class)
public class GameWardUITest {

  @Test
  public void listsTheAwardsAndGoesBack() throws Exception {
    Activity awards = TestHost.launch(new Intent(RuntimeEnvironment.getApplication(), GameWardUI.class));
    assertEquals(Arrays.asList("领奖"), TabScreens.texts(awards, R.id.game_head_title));
    // The list fills after launch, so this condition gets up to 2000 ms through TestHost.runUntil.
    assertTrue(TestHost.runUntil(2000, () -> TabScreens.texts(awards, R.id.award_type).equals(Arrays.asList("奖券", "积分", "奖品"))));
    TabScreens.pull(awards.findViewById(R.id.activity_award_list), 300);
    assertTrue(TestHost.runUntil(2000, () -> TabScreens.texts(awards, R.id.award_type).equals(Arrays.asList("奖券", "积分", "奖品"))));
    awards.findViewById(R.id.back).performClick();
    assertTrue(awards.isFinishing());
  }
}
