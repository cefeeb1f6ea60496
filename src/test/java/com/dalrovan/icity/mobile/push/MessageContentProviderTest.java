/*
 * Exercises the message content provider through the application's ContentResolver, first as the
 * app's own process and then as another process whose pid is made the caller. Each test works on
 * the per-package URI built from messageUri plus a package name. The @After step removes that
 * package's rows and its store entry. The second test relies on the store table: a foreign caller
 * is refused until its package is registered there.
 */
package com.dalrovan.icity.mobile.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

import unnamed.AppStore;
import unnamed.DatabaseManager;

/** Job 3: the message provider (content://com.dalrovan.scity.provider) for this app and for others. */
@RunWith(RobolectricTestRunner.class)
public class MessageContentProviderTest {
  private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
  /**
   * The URI ends in the package name; a bare messageUri without that segment is expected to be
   * refused on insert.
   */
  private final Uri news = Uri.withAppendedPath(MessageContentProvider.messageUri, "com.example.news");

  @After
  public void forgetNews() {
    // Clears rows by package name and the store registration by app code, so a registration made
    // in one test cannot grant read access in another.
    DatabaseManager.deleteRows("_message", "pkgname=?", new String[] {"com.example.news"});
    AppStore.deleteAppByCode("news");
  }

  /**
   * One message row whose content text is derived from the id, e.g. id 901 gives "message 901";
   * _count is passed through as given.
   */
  private static ContentValues message(long id, int count) {
    ContentValues values = new ContentValues();
    values.put("msg_id", id);
    values.put("_content", "message " + id);
    values.put("_count", count);
    return values;
  }

  /**
   * Counts the rows the current caller may see. For a refused caller the query throws
   * SecurityException, which assertRefused expects.
   */
  private int rows(Uri uri) {
    Cursor c = resolver.query(uri, null, null, null, null);
    int n = c.getCount();
    c.close();
    return n;
  }

  @Test
  public void ownProcessInsertsQueriesUpdatesAndDeletes() {
    // A one-element array, so the anonymous observer can change the count.
    int[] changes = {0};
    resolver.registerContentObserver(news, false, new ContentObserver(null) {
      @Override
      public void onChange(boolean selfChange) {
        changes[0]++;
      }
    });
    // Both inserts carry _count 2, and the observer is expected to fire only after the second,
    // once both rows are in.
    resolver.insert(news, message(901, 2));
    assertEquals("observers hear of a batch once it is complete", 0, changes[0]);
    resolver.insert(news, message(902, 2));
    assertEquals(1, changes[0]);
    assertEquals(2, rows(news));

    ContentValues read = new ContentValues();
    // msg_id is given as a string. The update is expected to touch exactly one row, and the query
    // that follows checks that this set _new to 1.
    read.put("msg_id", "901");
    assertEquals(1, resolver.update(news, read, null, null));
    Cursor c = resolver.query(news, new String[] {"_new"}, "msg_id=?", new String[] {"901"}, null);
    c.moveToFirst();
    assertEquals(1, c.getInt(0));
    c.close();

    // Only a selection argument is passed, with no selection; exactly message 901 is expected to
    // go, leaving 902.
    assertEquals(1, resolver.delete(news, null, new String[] {"901"}));
    assertEquals(1, rows(news));
    try {
      // Without the package segment, the insert must throw IllegalArgumentException.
      resolver.insert(MessageContentProvider.messageUri, message(903, 1));
      fail("a message without its package is refused");
    } catch (IllegalArgumentException expected) {
    }
  }

  @Test
  public void otherAppsReadOnlyTheirOwnMessagesAndWriteNothing() {
    resolver.insert(news, message(911, 1));
    // The ActivityManager shadow lists a process for com.example.news with pid 4242, and
    // ShadowBinder reports 4242 as the calling pid, so the provider sees the call as coming from
    // that package.
    ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo("com.example.news", 4242, null);
    ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
    shadowOf(am).setProcesses(Collections.singletonList(other));
    ShadowBinder.setCallingPid(4242);

    // Before its package is in the store table, the app is refused even its own messages.
    assertRefused(() -> rows(news)); // not an app of the store
    ContentValues app = new ContentValues();
    app.put("_appcode", "news");
    app.put("pkgname", "com.example.news");
    // Registering app code "news" for the package is what lets the next read succeed.
    DatabaseManager.insertRow("_storeapptable", app);
    assertEquals(1, rows(news));
    // Another package's messages stay refused, and insert and delete are refused even on the
    // caller's own URI.
    assertRefused(() -> rows(Uri.withAppendedPath(MessageContentProvider.messageUri, "com.dalrovan.icity.mobile")));
    assertRefused(() -> resolver.insert(news, message(912, 1)));
    assertRefused(() -> resolver.delete(news, null, null));
  }

  /**
   * Passes only if the call throws SecurityException whose message contains the expected text. A
   * normal return fails with "allowed"; any other exception propagates.
   */
  private static void assertRefused(Runnable call) {
    try {
      call.run();
      fail("allowed");
    } catch (SecurityException expected) {
      assertTrue(expected.getMessage().contains("权限"));
    }
  }
}
