package com.dalrovan.scity.ui.soft;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Shadows (for @Config(shadows = ...)) under which MainUI's TabActivity runs its tabs as on a device:
 * Robolectric's own TabActivity, TabHost and TabSpec shadows hand out a detached TabHost that starts
 * no tab activity; these take their place and let the framework's code run. The framework's
 * LocalActivityManager then asks whether a tab's intent is for the SDK sandbox, which needs a
 * system service Robolectric lacks: no app's intent is. (Robolectric's Activity shadow answers
 * getParent() from its own field: a test sets it, shadowOf(tab).setParent(main), where a tab's code
 * asks for its MainUI.)
 */
public final class RealTabs {

  private RealTabs() {
  }

  @Implements(android.app.TabActivity.class)
  public static class TabActivityShadow extends ShadowActivityGroup {
  }

  @Implements(android.widget.TabHost.class)
  public static class TabHostShadow extends ShadowViewGroup {
  }

  @Implements(android.widget.TabHost.TabSpec.class)
  public static class TabSpecShadow {
  }

  @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
  public static class NoSdkSandbox {
    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
      return false;
    }
  }
}
