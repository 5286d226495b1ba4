/*
 * Starts the real app under Robolectric through JoinedApp and checks how it drives the beacon SDK
 * against a GaldeliaServer that the class setup fills once. The stored rules are events 10 and 11
 * for the same beacon, differing only in language and title. With the permissions granted, the
 * root starts scanning, registers a Bluetooth state receiver and shows exactly one notification
 * for a seen beacon. Later firings, counted from the server's log stream, add no new notification.
 * With the permissions refused, a toast appears and neither the receiver nor a scan is registered.
 */
package jp.co.calsazo.eventos.joined;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;

import com.galdelia.JBCPManager;
import com.galdelia.aws.Activation;
import com.galdelia.aws.DynamoDbAccess;
import com.galdelia.server.GaldeliaServer;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.module.Galdelia;
import jp.co.calsazo.eventos.ui.event.activity.EventRootActivity;

import static jp.co.calsazo.eventos.joined.JoinedApp.idle;
import static jp.co.calsazo.eventos.joined.JoinedApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The beacon SDK from the running app: the event's Galdelia keys (joined_event.json) on the Galdelia server
 * replacement, with one rule (a beacon's area entered fires event 10 in English, eng, and event 11 in Japanese, jpn).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BeaconJoinTest {

    /**
     * Serves as both the activation key and the control item's key and request_token.
     */
    private static final String TOKEN = "activation-key-1";
    private static final String UUID = "E2C56DB5-DFFB-48D2-B060-D0F5A71096E0";

    private static GaldeliaServer server;
    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new GaldeliaServer();
        server.addActivationKey(TOKEN, "secret-key-1");
        server.createTable("jbcp_events", "app", "part");
        server.putItem(GaldeliaServer.CONTROL_TABLE, "{\"hk\":{\"S\":\"" + TOKEN + "\"},\"sk\":{\"S\":\"events\"},"
                + "\"enabled\":{\"S\":\"1\"},\"events_table_name\":{\"S\":\"jbcp_events\"},"
                + "\"events_hash_key_name\":{\"S\":\"app\"},\"events_hash_key_value\":{\"S\":\"app-1\"},"
                + "\"events_secondary_key_name\":{\"S\":\"part\"},\"events_secondary_key_prefix\":{\"S\":\"ev#\"},"
                + "\"modified\":{\"N\":\"5\"},\"request_token\":{\"S\":\"" + TOKEN + "\"},"
                + "\"update_version\":{\"S\":\"1\"},\"version\":{\"S\":\"3.0\"}}");
        // Both events use beacon 7 (1/2) and are stored together in the single part ev#1.
        String events = "{\"events\":[" + event(10, "eng", "Welcome") + "," + event(11, "jpn", "ようこそ") + "]}";
        server.putItem("jbcp_events", "{\"app\":{\"S\":\"app-1\"},\"part\":{\"S\":\"ev#1\"},\"value\":{\"S\":"
                + JSONObject.quote(events) + "}}");
        for (Map.Entry<String, String> property : server.properties().entrySet()) {
            System.setProperty(property.getKey(), property.getValue());
        }
    }

    /**
     * Builds a rule whose only trigger is entering beacon 7's region; the key values carry a url
     * and a type alongside title, message and language.
     */
    private static String event(int id, String language, String title) {
        return "{\"event_id\":" + id + ",\"priority\":1,\"triggers\":[{\"trigger_id\":1,"
                + "\"type\":{\"signal\":false,\"region\":true,\"time\":false,\"datetime\":false},\"region_condition\":\"in\","
                + "\"beacons\":[{\"beacon_id\":7,\"uuid\":\"" + UUID + "\",\"major\":1,\"minor\":2,\"location_check\":{\"type\":0}}]}],"
                + "\"action_data\":{\"action\":\"jbcp_custom_key_value\",\"key_values\":{\"title\":\"" + title + "\","
                + "\"message\":\"Hall A\",\"language\":\"" + language + "\",\"url\":\"https://example.org/\",\"type\":\"external\"}}}";
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // the scan service fixed the SDK's API host (JBCPScanService.sendActivationInfo): back to the setting
        Activation.setHostUrl(null);
    }

    @Before
    public void setUp() throws Exception {
        // Each test writes the joined event again before the app starts.
        JoinedApp.writeEvent();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // a new process: no SDK singletons left from an earlier test
        setStatic(JBCPManager.class, "jbcpManager", null);
        setStatic(DynamoDbAccess.class, "dynamoDbAccess", null);
    }

    @Test
    public void withThePermissionsTheRootStartsTheSdkAndAFiredEventNotifiesOnce() throws Exception {
        // All of Galdelia.permissions are granted before the root activity starts.
        shadowOf(app).grantPermissions(Galdelia.permissions);
        Activity root = JoinedApp.startToRoot().get();

        ShadowBluetoothLeScanner scanner = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        // waitFor's label names what was awaited.
        waitFor("the scan", () -> !scanner.getScanCallbacks().isEmpty());
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)));
        ScanCallback radio = scanner.getScanCallbacks().iterator().next();
        ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));

        radio.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, iBeacon(UUID, 1, 2));
        waitFor("the notification", () -> notifications.size() > 0);
        // only the event in the app's language; a tap opens the root with the message
        String language = root.getResources().getConfiguration().getLocales().get(0).getLanguage();
        // The notification id is the event id: 10 if a notification with id 10 exists, otherwise
        // 11.
        int shown = notifications.getNotification(10) != null ? 10 : 11;
        assertEquals(1, notifications.size());
        // The tap intent carries a "Galdelia.Message" bundle whose eventId must match the shown
        // notification.
        Bundle message = shadowOf(notifications.getNotification(shown).contentIntent).getSavedIntent().getBundleExtra("Galdelia.Message");
        assertEquals(shown, message.getInt("eventId"));
        // Printed only, to show which event the locale selected; nothing is asserted on it.
        System.out.println("beacon notification: event " + shown + " " + message + " (locale " + language + ")");

        // the user dismisses it; the beacon keeps being seen and the SDK fires the event again (step by step):
        // no second notification
        app.getSystemService(NotificationManager.class).cancelAll();
        // Resends the advertisement every 500 ms for up to 30 seconds, until at least two type-1
        // records reach the log stream.
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end && firedLogs() < 2) {
            radio.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, iBeacon(UUID, 1, 2));
            idle(500);
        }
        System.out.println("event fired logs: " + firedLogs());
        assertTrue("the SDK fired again", firedLogs() >= 2);
        // Fired twice or more, yet no notification comes back after the dismissal.
        assertEquals(0, notifications.size());
        // Stops the SDK through Galdelia with the root activity before the test ends.
        Galdelia.getInstance().stop(root);
    }

    @Test
    public void refusedPermissionsLeaveTheSdkStopped() throws Exception {
        // No permissions are granted here, so the root must request them.
        Activity root = JoinedApp.startToRoot().get();

        ShadowActivity.PermissionsRequest request = shadowOf(root).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).containsAll(Arrays.asList(Galdelia.permissions)));
        // A new int array holds zeros, which equal PERMISSION_GRANTED, so it is filled with
        // PERMISSION_DENIED.
        int[] refused = new int[request.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        // The denial is delivered straight to the activity.
        root.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused);
        idle(2000);

        assertEquals(root.getString(R.string.galdelia_missing_permissions), ShadowToast.getTextOfLatestToast());
        // Both the Bluetooth state receiver and any scan callback must be absent.
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)));
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks().isEmpty());
    }

    private static int firedLogs() {
        // Counts records whose text contains "type":1 as a plain substring match, without parsing
        // the JSON.
        return (int) server.records(GaldeliaServer.LOG_STREAM).stream().filter(r -> r.contains("\"type\":1")).count();
    }

    /** An iBeacon advertisement as the radio reports it: flags, then Apple's manufacturer data, padded to 62 bytes. */
    private static ScanResult iBeacon(String uuid, int major, int minor) {
        // Same layout as the advertisements in the manager test; for minor 2, bytes 27 and 28
        // become 0x00 and 0x02.
        byte[] record = new byte[62];
        byte[] head = {0x02, 0x01, 0x06, 0x1a, (byte) 0xff, 0x4c, 0x00, 0x02, 0x15};
        System.arraycopy(head, 0, record, 0, head.length);
        String hex = uuid.replace("-", "");
        for (int i = 0; i < 16; i++) {
            record[9 + i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        record[25] = (byte) (major >> 8);
        record[26] = (byte) major;
        record[27] = (byte) (minor >> 8);
        record[28] = (byte) minor;
        record[29] = (byte) -59;
        return new ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"),
                ScanRecord.parseFromBytes(record), -50, SystemClock.elapsedRealtimeNanos());
    }

    /**
     * Clears a static field by reflection, ignoring its private access.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
