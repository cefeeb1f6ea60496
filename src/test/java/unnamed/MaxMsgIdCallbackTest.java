/*
 * Checks that a heartbeat answer with error code 0 and an empty result list leaves
 * ICityApplication.sessionStartTime unchanged.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalrovan.icity.mobile.json.data.HeartBeatResult;
import com.dalrovan.scity.ICityApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The heartbeat's fetch of changed apps, as HeartBeatCallback hands it the server's answer. */
@RunWith(RobolectricTestRunner.class)
public class MaxMsgIdCallbackTest {

  @Test
  public void answerWithoutChangedAppsKeepsTheLocalId() {
    long before = ICityApplication.sessionStartTime;
    new MaxMsgIdCallback(null, HeartBeatResult.class).onSuccess("{\"error_response\":{\"code\":\"0\"},\"result\":[]}");
    // Idling the main looper runs any work onSuccess posted before the comparison.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(before, ICityApplication.sessionStartTime);
  }
}
