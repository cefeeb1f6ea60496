package com.dalrovan.scity.ui.personal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.scity.ICityApplication;
import com.dalrovan.scity.TestHost;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppPreferences;
import unnamed.DatabaseManager;

/** Test helper (not a test): the person tab as MainUI's tab starts it, its menu rows, the login and dialogs. */
public final class PersonTab {

  private PersonTab() {
  }

  /** A fresh start (new settings, the guest as the splash screen leaves it), then the person tab with the tab's own intent. */
  public static PersonalUI open() throws Exception {
    TestHost.startServer();
    AppPreferences.getInstance().initPreferences();
    ICityApplication.setCurrentUser(DatabaseManager.getGuestUser());
    PersonalUI tab = (PersonalUI) TestHost.launch(new Intent(RuntimeEnvironment.getApplication(), PersonalUI.class));
    TestHost.setTopActivity(tab);
    return tab;
  }

  /** The person tab with the user logged in through the tab's login screen. */
  public static PersonalUI openAs(String phone, String password) throws Exception {
    PersonalUI tab = open();
    Activity login = TestHost.launch(row(tab, R.id.per_management));
    ((EditText) login.findViewById(R.id.phone_num)).setText(phone);
    ((EditText) login.findViewById(R.id.pwd)).setText(password);
    login.findViewById(R.id.btn_login).performClick();
    if (!TestHost.runUntil(10000, () -> phone.equals(ICityApplication.getOrLoadUser().getName()))) {
      throw new AssertionError("login failed for " + phone);
    }
    return tab;
  }

  /** Taps a menu row and returns the screen it starts. */
  public static Intent row(PersonalUI tab, int rowId) {
    tab.findViewById(rowId).performClick();
    return TestHost.nextStarted();
  }

  /** The dialog on screen now, after the main loop has run. */
  public static Dialog dialog() {
    shadowOf(Looper.getMainLooper()).idle();
    Dialog dialog = ShadowDialog.getLatestDialog();
    return dialog != null && dialog.isShowing() ? dialog : null;
  }
}
