/*
 * Robolectric tests of traffic sampling. The first test takes the monitor that the application
 * started, runs one reporter period that stores its row, then starts CoreService with the upload
 * action. It expects the row to be deleted and its start time to appear in the server's new
 * records. The second test checks that each reporter run stops and clears the previous monitor's
 * sampling.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;

import com.dalrovan.icity.mobile.bean.SpecialBean;
import com.dalrovan.scity.ICityApplication;
import com.dalrovan.scity.TestHost;
import com.dalrovan.scity.service.CoreService;

import java.lang.reflect.Field;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 6: the traffic monitor that the application starts, its periods, and their upload. */
@RunWith(RobolectricTestRunner.class)
public class TrafficStatisticsTest {
  private final Application app = RuntimeEnvironment.getApplication();

  /** The monitor that ICityApplication.onCreate started and handed to its minute timer's reporter. */
  private static TrafficMonitor applicationMonitor() throws Exception {
    // The monitor is reached through the private field trafficManager, which this test reads by
    // reflection.
    Field f = ICityApplication.class.getDeclaredField("trafficManager");
    f.setAccessible(true);
    return (TrafficMonitor) f.get(ICityApplication.getInstance());
  }

  private static boolean rowExists(long startTime) {
    Cursor c = DatabaseManager.getReadDb().query("_TrafficStates", null, "_StartTime=? AND _PackageName=?",
        new String[] {"" + startTime, "com.dalrovan.icity.mobile"}, null, null, null);
    // The cursor is closed before returning so no database handle is left open.
    boolean found = c.getCount() > 0;
    c.close();
    return found;
  }

  @Test
  public void aPeriodIsStoredAndTheUploadActionSendsIt() throws Exception {
    TestHost.startServer();
    ICityApplication.setCurrentUser(DatabaseManager.getGuestUser());
    TrafficMonitor monitor = applicationMonitor();
    assertTrue("sampling since the start", monitor.running);
    long start = TrafficMonitor.getStartTime();
    TrafficReporter reporter = new TrafficReporter(monitor);
    // The run is expected to stop the application's monitor and store its period.
    reporter.run(); // what the application's timer runs each minute
    // reporter.monitor is the monitor the run left running, so its timer is cancelled to end
    // sampling after the test.
    reporter.monitor.timer.cancel();
    assertFalse(monitor.running);
    assertTrue(rowExists(start));

    AppStatisticsReporter.recordAppStart(SpecialBean.getICityBean()); // as the splash screen records it
    // The record count is taken before the upload, so only records added by it are searched.
    int records = LocalServer.records().size();
    Intent upload = new Intent(app, CoreService.class).setAction("com.dalrovan.icity.upload_action");
    // The service is created and started with flags 0 and start id 1.
    Robolectric.buildService(CoreService.class, upload).create().startCommand(0, 1);
    // The service is expected to stop itself once the upload finishes.
    assertTrue("service stopped after the upload", TestHost.runUntil(5000, () -> shadowOf(app).getNextStoppedService() != null));
    // A sent period must be removed from the local table.
    assertFalse(rowExists(start));
    assertTrue(LocalServer.records().subList(records, LocalServer.records().size()).toString().contains("\"startTime\":" + start));
  }

  @Test
  public void eachPeriodStopsTheSamplingOfTheLast() {
    TrafficReporter reporter = new TrafficReporter(new TrafficMonitor());
    reporter.run();
    TrafficMonitor first = reporter.monitor;
    assertNotNull(first.timer);
    // The second run replaces reporter.monitor. The first monitor must then be stopped and its
    // timer cleared.
    reporter.run();
    assertFalse(first.running);
    assertNull(first.timer);
    reporter.monitor.timer.cancel();
  }
}
