/*
 * Checks that starting the event posts the device position to the GPS log endpoint. Permissions
 * and a simulated location are set up before start so the app can read them, then the test waits
 * for the POST and checks its JSON body and user id.
 */
package jp.co.calsazo.eventos.ui.event;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import jp.co.calsazo.eventos.server.EventosApiServer;

import static jp.co.calsazo.eventos.ui.event.Event2Path.start;
import static jp.co.calsazo.eventos.ui.event.Event2Path.waitForRequest;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** With location allowed, the event's start sends the position the location service has (EventGpsLogApi) */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class GpsJobsTest {

    @Test
    public void startSendsThePosition() throws Exception {
        // Both location permissions must be granted before start, or the app has no position to
        // send.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(35.6812);
        here.setLongitude(139.7671);
        here.setTime(System.currentTimeMillis());
        // The simulated fix is what the location service hands the app as its position.
        shadowOf(locations).simulateLocation(here);

        start("event2_event.json");
        waitForRequest("POST /api/portals/104/events/172/gps_logs");
        EventosApiServer.Posted log = null;
        // The loop keeps the last post whose path ends in "/gps_logs".
        for (EventosApiServer.Posted posted : EventosApiServer.shared().posted()) {
            if (posted.path.endsWith("/gps_logs")) {
                log = posted;
            }
        }
        System.out.println("gps: " + log);
        // Extra digits are allowed after each coordinate, since the double may print longer than
        // set, e.g. 35.68120000001; the spacing in the body must match exactly.
        assertTrue(log.body.matches("\\{\"latitude\":35\\.6812\\d*, \"longitude\":139\\.7671\\d* \\}"));
        assertTrue(log.uid != null);
    }
}
