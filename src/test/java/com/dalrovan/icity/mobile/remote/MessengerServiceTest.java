/*
 * Binds MessengerService as an outside app would and drives it with raw binder transactions
 * against the local test server. Before each test, the server is started, preferences are loaded
 * and the guest is made current user. The setup then checks that the descriptor intent resolves to
 * this service and keeps the IBinder from onBind. Each call writes the interface token and its
 * arguments, runs transact on a thread without a Looper, and returns the reply after its exception
 * header. Login results come back later through an Events callback binder and are awaited by
 * polling.
 */
package com.dalrovan.icity.mobile.remote;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.dalrovan.scity.ICityApplication;
import com.dalrovan.scity.TestHost;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppPreferences;
import unnamed.AppStore;
import unnamed.CallBackStub;
import unnamed.DatabaseManager;

/** Job 5: another app binds MessengerService and talks to it through the binder protocol. */
@RunWith(RobolectricTestRunner.class)
public class MessengerServiceTest {
  /**
   * Used both as the intent action that resolves the service and as the interface token written at
   * the start of every transaction.
   */
  static final String DESCRIPTOR = "com.dalrovan.icity.mobile.remote.IMessengerService";

  private IBinder binder;

  /** The other app's callback object. */
  static final class Events extends CallBackStub {
    /**
     * Each callback is recorded as its id, followed by a space and the parameter's serialized
     * value when there is one; onEvent(0, null) gives "0".
     */
    final List<String> events = new ArrayList<String>();

    @Override
    public void onEvent(int id, Parameter p) {
      events.add(id + (p == null ? "" : " " + p.getSerializableValue()));
    }

    /**
     * Returning itself lets writeStrongBinder hand this object to the service as the callback
     * binder.
     */
    @Override
    public IBinder asBinder() {
      return this;
    }
  }

  @Before
  public void bind() throws Exception {
    TestHost.startServer();
    AppPreferences.getInstance().initPreferences();
    ICityApplication.setCurrentUser(DatabaseManager.getGuestUser());
    Application app = RuntimeEnvironment.getApplication();
    Intent intent = new Intent(DESCRIPTOR).setPackage(app.getPackageName());
    // the service the other app's intent finds, bound as the system does
    assertEquals(MessengerService.class.getName(), app.getPackageManager().resolveService(intent, 0).serviceInfo.name);
    // Robolectric creates the service and onBind is called directly with the same intent, standing
    // where the system's bind would be.
    binder = Robolectric.buildService(MessengerService.class, intent).create().get().onBind(intent);
  }

  @After
  public void forgetApp() {
    // The first test registers app code "1002". Removing it keeps the store table as other tests
    // expect it.
    AppStore.deleteAppByCode("1002");
  }

  /**
   * One call as the other app's proxy makes it, arriving on a binder thread (one without a
   * Looper): the reply, after its exception header.
   */
  private Parcel call(int code, Consumer<Parcel> args) throws Exception {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    data.writeInterfaceToken(DESCRIPTOR);
    args.accept(data);
    // An exception cannot leave the thread's run method, so it is stored, wrapped in a
    // RuntimeException, and rethrown after join.
    RuntimeException[] failed = {null};
    Thread binderThread = new Thread(() -> {
      try {
        binder.transact(code, data, reply, 0);
      } catch (RuntimeException | RemoteException e) {
        failed[0] = new RuntimeException(e);
      }
    });
    binderThread.start();
    binderThread.join();
    if (failed[0] != null) {
      throw failed[0];
    }
    // Rewinds the reply so reading starts at its front. readException consumes the header and
    // throws if the service reported an exception, so callers read only the payload.
    reply.setDataPosition(0);
    reply.readException();
    return reply;
  }

  private Events login(String user, String password) throws Exception {
    Events events = new Events();
    // Transaction 11 sends user, password and the callback binder. Its reply carries no result, so
    // the method waits up to 5000 ms for the first event.
    call(11, d -> {
      d.writeString(user);
      d.writeString(password);
      d.writeStrongBinder(events);
    });
    assertTrue(TestHost.runUntil(5000, () -> !events.events.isEmpty()));
    return events;
  }

  @Test
  public void anotherAppGetsUserRegionsAppInfoAndSessionAndLogsIn() throws Exception {
    // Transaction 2 replies with a flag of 1, then the user name and a hash of the password.
    Parcel user = call(2, d -> { });
    assertEquals(1, user.readInt());
    assertEquals("guest", user.readString());
    assertEquals("08d7c665c262071364b015b2f64ca3a6", user.readString()); // MD5 of the password
    // Transaction 3 returns a typed UserInfo list with at least one entry.
    assertTrue(call(3, d -> { }).createTypedArrayList(UserInfo.CREATOR).size() >= 1);

    // Transaction 8 takes a search text and a mode int. It returns two RegionInfo entries, the
    // first with district id "310113".
    List<RegionInfo> regions = call(8, d -> {
      d.writeString("宝山");
      d.writeInt(0); // searched on the server
    }).createTypedArrayList(RegionInfo.CREATOR);
    assertEquals(2, regions.size());
    assertEquals("310113", regions.get(0).getDistrictId());

    ContentValues stored = new ContentValues();
    stored.put("_appcode", "1002");
    stored.put("pkgname", "com.example.weather");
    DatabaseManager.insertRow("_storeapptable", stored);
    // Transaction 17 looks up a registered package. It returns a flag, a version, a 32-character
    // hash and a download address that ends in the app code.
    Parcel app = call(17, d -> d.writeString("com.example.weather"));
    assertEquals(1, app.readInt());
    assertEquals("1", app.readString()); // version, MD5, address of the release
    assertEquals(32, app.readString().length());
    assertTrue(app.readString().endsWith("/download/1002"));
    // Transaction 19 takes no arguments and returns a two-element string array.
    assertArrayEquals(new String[] {"1.0", "1"}, call(19, d -> { }).createStringArray());

    // Event id 0 without a parameter is the successful login.
    assertEquals("[0]", login("13800000000", "123456").events.toString());
    // Transaction 9 returns the session. Transaction 20 returns a flag and a Bundle whose
    // iCitySession equals that session and whose iCityUsr is still "guest".
    String session = call(9, d -> { }).readString();
    assertNotNull(session);
    Parcel bundle = call(20, d -> { });
    assertEquals(1, bundle.readInt());
    Bundle b = Bundle.CREATOR.createFromParcel(bundle);
    assertEquals(session, b.getString("iCitySession"));
    assertEquals("guest", b.getString("iCityUsr"));
  }

  @Test
  public void loginThroughTheCallbackReportsTheServersRefusal() throws Exception {
    // Each refusal arrives as a single event: the error id, then the server's message. Each
    // attempt uses a fresh Events object.
    assertEquals("[3305 用户名或密码错误]", login("13800000000", "654321").events.toString());
    assertEquals("[3303 用户不存在]", login("13700000000", "123456").events.toString());
  }
}
