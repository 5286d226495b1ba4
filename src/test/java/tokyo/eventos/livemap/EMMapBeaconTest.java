package tokyo.eventos.livemap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Circle;

import org.altbeacon.beacon.BeaconManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.UUID;

import tokyo.eventos.livemap.activity.EMMapActivity;

/**
 * The position from a venue beacon: the altbeacon library scans through Android's BLE scanner (Robolectric's),
 * and the test hands it the beacon's advertisement through the scan callback the library registered.
 */
@RunWith(RobolectricTestRunner.class)
public class EMMapBeaconTest extends VenueMapFixture {

    @Test
    public void nearAVenueBeaconThePositionFollowsTheBeacon() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        adapter.enable();
        // the library's scanner runs in its BeaconService, bound for real (robolectric.bindRealServices)
        ReflectionHelpers.setStaticField(BeaconManager.class, "sInstance", null);
        BeaconManager.getInstanceForApplication(app).setEnableScheduledScanJobs(false);

        EMMapActivity activity = openMap(VENUE_1, 17f);
        GoogleMap map = map(activity);

        byte[] advertisement = iBeacon(UUID.fromString(BEACON_UUID), 1, 2);
        ScanRecord record = ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes",
                ClassParameter.from(byte[].class, advertisement));
        for (int i = 0; i < 60 && map.getCircles().isEmpty(); i++) {
            ScanResult result = new ScanResult(adapter.getRemoteDevice("00:11:22:33:44:55"), record, -60,
                    SystemClock.elapsedRealtimeNanos());
            for (ScanCallback callback : new ArrayList<>(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks())) {
                callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
            }
            settle();
        }

        assertEquals(1, map.getCircles().size());
        Circle circle = map.getCircles().get(0);
        assertEquals(BEACON, circle.getCenter());
        assertEquals(5.0, circle.getRadius(), 0.001);
        // the position is the beacon's now, not the GPS one: the blue dot is off, and the location button
        // centres on the venue at the zoom for the beacon's distance from it (14 m: 19)
        assertFalse(map.isMyLocationEnabled());
        activity.findViewById(R.id.current_location_button).performClick();
        settle();
        assertEquals(VENUE_1, map.getCameraPosition().target);
        assertEquals(19f, map.getCameraPosition().zoom, 0.01);
    }

    private static byte[] iBeacon(UUID uuid, int major, int minor) {
        ByteBuffer bytes = ByteBuffer.allocate(30);
        bytes.put(new byte[]{0x02, 0x01, 0x06, 0x1a, (byte) 0xff, 0x4c, 0x00, 0x02, 0x15});
        bytes.putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits());
        bytes.putShort((short) major).putShort((short) minor).put((byte) -59);
        return bytes.array();
    }
}
