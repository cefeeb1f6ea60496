/*
 * Writes a crash report to err/last.err under the app's storage root, starts SplashScreen, and
 * waits up to 10 s for the file to disappear. It then requires a record on the local server whose
 * exceptionMessage ends with the written text, so deleting the file without uploading it does not
 * pass.
 */
package com.dalrovan.scity;

import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileWriter;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.StorageUtil;

/** At start the splash screen uploads the last crash report through ICityLogPlugin.sendLog. */
@RunWith(RobolectricTestRunner.class)
public class SplashErrorLogTest {

  @Test
  public void lastErrorIsUploadedAndItsFileDeleted() throws Exception {
    TestHost.startServer();
    File err = new File(StorageUtil.getRootDir(RuntimeEnvironment.getApplication()), "err/last.err");
    // Creates the err directory so FileWriter can create the file under a fresh root.
    err.getParentFile().mkdirs();
    try (FileWriter out = new FileWriter(err)) {
      out.write("java.lang.IllegalStateException: crash at start");
    }
    Robolectric.buildActivity(SplashScreen.class).setup();
    assertTrue(TestHost.runUntil(10000, () -> !err.exists()));
    boolean logged = false;
    for (JsonObject record : LocalServer.records()) {
      // endsWith allows for text the upload places before the report's content.
      logged |= record.has("exceptionMessage")
          && record.get("exceptionMessage").getAsString().endsWith("java.lang.IllegalStateException: crash at start");
    }
    assertTrue(logged);
  }
}
