package com.dalrovan.scity.ui.card;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.bean.User;
import com.dalrovan.icity.mobile.json.CardIndex;
import com.dalrovan.icity.mobile.json.card.CardData;
import com.dalrovan.icity.mobile.json.data.SaveSubscriberResult;
import com.dalrovan.scity.ICityApplication;
import com.dalrovan.scity.TestHost;
import com.dalrovan.scity.card.widget.CardMapView;
import com.dalrovan.scity.ui.MainUI;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import unnamed.AbstractResultHandler;
import unnamed.CityApiClient;
import unnamed.AppStore;
import unnamed.DatabaseManager;
import unnamed.EventDispatcher;

import localserver.LocalServer;

/** Test helper (not a test): MainUI's home tab as a new process sees it, its users and their cards. */
public final class HomeTab {

  static MainUI main;

  private HomeTab() {
  }

  /**
   * A new install in a new process: the server replacement started afresh, no stored cards or
   * weather, no event listeners, an empty card list, no cached map view.
   */
  public static void reset() throws Exception {
    LocalServer.stop();
    System.clearProperty("localserver.running");
    TestHost.startServer();
    for (String table : new String[] {"_storeapptable", "_weathertable", "_airqualitytable"}) {
      DatabaseManager.clearTable(table);
    }
    ReflectionHelpers.setStaticField(EventDispatcher.class, "listeners", new SparseArray<Object>());
    ReflectionHelpers.setStaticField(HomeUI.class, "cardList", new ArrayList<CardData>());
    ReflectionHelpers.setStaticField(CardMapView.class, "mapView", null);
    ICityApplication.setCurrentUser(null);
    // frames come only as time passes (until): edit mode's overlays blink without end
    ShadowChoreographer.setPaused(true);
  }

  /** Lets time pass on the main loop, a frame at a time, until the condition holds or the time is up. */
  public static boolean until(long millis, BooleanSupplier condition) {
    long end = System.currentTimeMillis() + millis;
    do {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
      if (condition.getAsBoolean()) {
        return true;
      }
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    } while (System.currentTimeMillis() < end);
    return false;
  }

  /** With the given user signed in (null: the guest), MainUI, which opens on its home tab; waits for the grid's cards. */
  public static HomeUI open(String user) throws Exception {
    ICityApplication.setCurrentUser(user == null ? null : user(user));
    main = Robolectric.buildActivity(MainUI.class).setup().get();
    TestHost.setTopActivity(main);
    HomeUI home = (HomeUI) main.getLocalActivityManager().getActivity("home");
    // a tab activity's parent is its TabActivity (Robolectric's shadow keeps its own)
    shadowOf(home).setParent(main);
    until(5000, () -> appIds(home).size() >= 3 && !HomeUI.getProgressDialog(home).isShowing());
    return home;
  }

  /** A signed-in user, as the login leaves it. */
  static User user(String name) {
    User user = new User();
    user.setName(name);
    user.setLogin(true);
    return user;
  }

  /** The user, signed in, subscribes to the apps (as on the soft tab) and the store is synced from the server (as at login). */
  static void subscribe(String user, String... appIds) throws Exception {
    ICityApplication.setCurrentUser("guest".equals(user) ? null : user(user));
    List<CardIndex> cards = new ArrayList<CardIndex>();
    for (String id : appIds) {
      cards.add(new CardIndex(id));
    }
    boolean[] done = new boolean[1];
    CityApiClient.saveSubscriber(user, 0, cards, new AbstractResultHandler<SaveSubscriberResult>(SaveSubscriberResult.class) {
      @Override
      public void onHandlerSuccess(SaveSubscriberResult result) {
        CityApiClient.syncSubscriber(user);
        done[0] = true;
      }

      @Override
      public void onHandlerFailure(int errorCode) {
      }
    });
    until(5000, () -> done[0]);
    until(5000, () -> AppStore.getCardIndexes().size() >= appIds.length);
  }

  /** The app ids of the user's cards that the server holds, in their order. */
  static List<String> serverIds(String user) {
    List<String> ids = new ArrayList<String>();
    boolean[] done = new boolean[1];
    CityApiClient.saveSubscriber(user, "0", new ArrayList<CardIndex>(), -1, new AbstractResultHandler<SaveSubscriberResult>(SaveSubscriberResult.class) {
      @Override
      public void onHandlerSuccess(SaveSubscriberResult result) {
        List<CardIndex> held = new ArrayList<CardIndex>(result.getResult());
        held.sort((a, b) -> a.getIndex() - b.getIndex());
        for (CardIndex card : held) {
          ids.add(card.getAppid());
        }
        done[0] = true;
      }

      @Override
      public void onHandlerFailure(int errorCode) {
      }
    });
    until(5000, () -> done[0]);
    return ids;
  }

  /** The app ids of the cards stored here, in their order. */
  static List<String> storedIds() {
    List<CardIndex> stored = AppStore.getCardIndexes();
    stored.sort((a, b) -> a.getIndex() - b.getIndex());
    List<String> ids = new ArrayList<String>();
    for (CardIndex card : stored) {
      ids.add(card.getAppid());
    }
    return ids;
  }

  /** The selection overlay that edit mode shows on the app's card. */
  static View editOverlay(HomeUI home, String appId) {
    until(0, () -> true);
    return ReflectionHelpers.getField(card(home, appId), "editModeView");
  }

  /** A finger's event at (x, y) in the view, as the window hands it on. */
  static void touch(View view, int action, int x, int y) {
    long now = android.os.SystemClock.uptimeMillis();
    MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
    view.dispatchTouchEvent(event);
    event.recycle();
  }

  /** The app ids of the cards in the grid, in order. */
  static List<String> appIds(HomeUI home) {
    List<String> ids = new ArrayList<String>();
    ViewGroup grid = grid(home);
    for (int i = 0; i < grid.getChildCount(); i++) {
      Object tag = grid.getChildAt(i).getTag();
      ids.add(tag instanceof CardData ? ((CardData) tag).getAppid() : null);
    }
    return ids;
  }

  static ViewGroup grid(HomeUI home) {
    return (ViewGroup) home.findViewById(R.id.card_list_container);
  }

  /** The grid's card of the app. */
  static ViewGroup card(HomeUI home, String appId) {
    return (ViewGroup) grid(home).getChildAt(appIds(home).indexOf(appId));
  }

  /** The texts shown in a view and its children. */
  public static List<String> texts(View view) {
    List<String> texts = new ArrayList<String>();
    if (view.getVisibility() == View.VISIBLE) {
      if (view instanceof TextView) {
        texts.add(((TextView) view).getText().toString());
      }
      if (view instanceof ViewGroup) {
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
          texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
      }
    }
    return texts;
  }

  /** The first view of the given type in a view and its children. */
  static <T extends View> T find(View view, Class<T> type) {
    if (type.isInstance(view)) {
      return type.cast(view);
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        T found = find(((ViewGroup) view).getChildAt(i), type);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
}
