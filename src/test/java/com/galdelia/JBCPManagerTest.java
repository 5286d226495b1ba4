/*
 * Runs the beacon SDK against a local GaldeliaServer that holds one activation key, a control
 * record and a rule set split into two stored parts. Each test builds a manager with getManager,
 * which activates it. Some tests then download the rules with startUpdateEvents. Scan tests start
 * scanning only from the update's onFinished callback, then feed hand-built iBeacon scan results
 * into the shadow scanner's callback. Static SDK singletons are cleared before every test, so each
 * test activates anew. waitFor polls the listeners' lists and the server's stream while moving the
 * Robolectric main looper forward.
 */
package com.galdelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;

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
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** The beacon SDK's jobs, driven through JBCPManager as the app's common/module/Galdelia drives it. */
@RunWith(RobolectricTestRunner.class)
public class JBCPManagerTest {

    private static final String TOKEN = "activation-key-1";
    private static final String SECRET = "secret-key-1";
    private static final String RULE_UUID = "E2C56DB5-DFFB-48D2-B060-D0F5A71096E0";
    /**
     * Three rules. Event 10 has a single region trigger on minor 2. Event 11 has a date-range
     * trigger with no beacons, then a region trigger on minor 3. Event 12 has two region triggers,
     * on minors 4 and 5, joined by "$or". All beacons share RULE_UUID and major 1, so the scan
     * tests choose a rule by minor alone.
     */
    private static final String EVENTS = "{\"events\":[{\"event_id\":10,\"priority\":1,\"triggers\":[{\"trigger_id\":1,"
            + "\"type\":{\"signal\":false,\"region\":true,\"time\":false,\"datetime\":false},\"region_condition\":\"in\","
            + "\"beacons\":[{\"beacon_id\":7,\"uuid\":\"" + RULE_UUID + "\",\"major\":1,\"minor\":2,\"location_check\":{\"type\":0}}]}],"
            + "\"action_data\":{\"action\":\"jbcp_custom_key_value\",\"key_values\":{\"title\":\"Welcome\","
            + "\"message\":\"Hall A\",\"language\":\"en\"}}},"
            // a rule whose first trigger is a date range with no beacon, and whose second trigger has the beacon
            + "{\"event_id\":11,\"priority\":1,\"triggers\":[{\"trigger_id\":2,"
            + "\"type\":{\"signal\":false,\"region\":false,\"time\":false,\"datetime\":true},"
            + "\"datetime\":{\"start\":\"0\",\"end\":\"4102444800\"},\"beacons\":[]},{\"trigger_id\":3,"
            + "\"type\":{\"signal\":false,\"region\":true,\"time\":false,\"datetime\":false},\"region_condition\":\"in\","
            + "\"beacons\":[{\"beacon_id\":8,\"uuid\":\"" + RULE_UUID + "\",\"major\":1,\"minor\":3,\"location_check\":{\"type\":0}}]}],"
            + "\"action_data\":{\"action\":\"jbcp_custom_key_value\",\"key_values\":{\"title\":\"Open\","
            + "\"message\":\"All day\",\"language\":\"en\"}}},"
            // a rule that either of its two triggers fires
            + "{\"event_id\":12,\"priority\":1,\"triggers\":[" + regionTrigger(4, 9, 4) + "," + regionTrigger(5, 10, 5) + "],"
            + "\"trigger_condition\":{\"$or\":[{\"trigger_id\":4},{\"trigger_id\":5}]},"
            + "\"action_data\":{\"action\":\"jbcp_custom_key_value\",\"key_values\":{\"title\":\"Either\","
            + "\"message\":\"Hall B\",\"language\":\"en\"}}}]}";

    /**
     * Builds one "in" region trigger on a single beacon with RULE_UUID and major 1. For example,
     * regionTrigger(5, 10, 5) is trigger 5 on beacon 10 with minor 5.
     */
    private static String regionTrigger(int triggerId, int beaconId, int minor) {
        return "{\"trigger_id\":" + triggerId + ",\"type\":{\"signal\":false,\"region\":true,\"time\":false,\"datetime\":false},"
                + "\"region_condition\":\"in\",\"beacons\":[{\"beacon_id\":" + beaconId + ",\"uuid\":\"" + RULE_UUID
                + "\",\"major\":1,\"minor\":" + minor + ",\"location_check\":{\"type\":0}}]}";
    }

    /**
     * Shared by every test in the class: started once in startServer and stopped once in
     * stopServer.
     */
    private static GaldeliaServer server;
    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new GaldeliaServer();
        server.addActivationKey(TOKEN, SECRET);
        server.createTable("jbcp_events", "app", "part");
        // The control record for TOKEN names the table, the hash key value and the key prefix
        // where the rules live. Values are typed attribute maps, with "S" for strings and "N" for
        // numbers.
        server.putItem(GaldeliaServer.CONTROL_TABLE, "{\"hk\":{\"S\":\"" + TOKEN + "\"},\"sk\":{\"S\":\"events\"},"
                + "\"enabled\":{\"S\":\"1\"},\"events_table_name\":{\"S\":\"jbcp_events\"},"
                + "\"events_hash_key_name\":{\"S\":\"app\"},\"events_hash_key_value\":{\"S\":\"app-1\"},"
                + "\"events_secondary_key_name\":{\"S\":\"part\"},\"events_secondary_key_prefix\":{\"S\":\"ev#\"},"
                + "\"modified\":{\"N\":\"5\"},\"request_token\":{\"S\":\"" + TOKEN + "\"},"
                + "\"update_version\":{\"S\":\"1\"},\"version\":{\"S\":\"3.0\"}}");
        // the rules are stored in two parts that the SDK joins in key order
        int half = EVENTS.length() / 2;
        // The second half is stored before the first under the key "ev#2". Joining the parts in
        // insertion order would give broken JSON, so the rules only parse if the SDK orders the
        // parts by key.
        server.putItem("jbcp_events", "{\"app\":{\"S\":\"app-1\"},\"part\":{\"S\":\"ev#2\"},\"value\":{\"S\":"
                + JSONObject.quote(EVENTS.substring(half)) + "}}");
        server.putItem("jbcp_events", "{\"app\":{\"S\":\"app-1\"},\"part\":{\"S\":\"ev#1\"},\"value\":{\"S\":"
                + JSONObject.quote(EVENTS.substring(0, half)) + "}}");
        // Copies the server's properties into JVM system properties, where the SDK code in this
        // process can read them. This must happen before any test calls getManager.
        for (Map.Entry<String, String> property : server.properties().entrySet()) {
            System.setProperty(property.getKey(), property.getValue());
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // each test starts from a new app process: no SDK singletons left from the one before
        setStatic(JBCPManager.class, "jbcpManager", null);
        setStatic(DynamoDbAccess.class, "dynamoDbAccess", null);
    }

    @Test
    public void activateKeepsTheCredentials() throws Exception {
        // getManager activates at once. The stored activation JSON must then agree with the
        // manager's device identifier, the AWS key held by Activation, and the server's log
        // stream.
        JBCPManager manager = JBCPManager.getManager(app, TOKEN, SECRET, null);

        JSONObject stored = new JSONObject(Activation.getActivationInfo());
        assertEquals(manager.getDeviceIdentifier(), stored.getJSONObject("user").getString("identifier"));
        assertEquals(Activation.getInstance().aws_access_key_id, stored.getJSONObject("aws").getString("access_key_id"));
        assertEquals(GaldeliaServer.LOG_STREAM, Activation.getInstance().kinesis_stream);
    }

    @Test
    public void wrongSecretIsRefused() {
        try {
            JBCPManager.getManager(app, TOKEN, "not-the-secret", null);
            // fail throws an AssertionError, which is not a JBCPException, so it escapes the catch
            // and fails the test.
            fail("activated with a wrong secret");
        } catch (JBCPException e) {
            assertTrue(e instanceof JBCPActivateException);
            // A refused secret must surface as a JBCPActivateException with code 1000 and the
            // authentication-error text.
            assertEquals(1000, e.getCode());
            assertEquals(com.galdelia.util.UtilMessage.AUTHENTICATION_ERROR.getString(), e.getMessage());
        }
    }

    @Test
    public void updateEventsStoresTheRules() throws Exception {
        JBCPManager manager = JBCPManager.getManager(app, TOKEN, SECRET, null);
        final List<String> calls = new ArrayList<>();
        manager.setUpdateEventsListener(new UpdateEventsListener() {
            @Override
            public void onProgress(int successCount, int missedCount) {
                calls.add("progress " + successCount + "/" + missedCount);
            }

            @Override
            public void onFinished(JBCPException e) {
                // The listener calls e.getCode() without a null check, so this test relies on
                // onFinished receiving an exception object even on success, with code 0.
                calls.add("finished " + e.getCode());
            }
        });
        // Answering true lets the update proceed rather than being skipped.
        manager.setShouldUpdateEventsListener(params -> true);
        manager.startUpdateEvents();
        waitFor(() -> calls.contains("finished 0"), 10000);

        // The first listener call must be a progress report with both counts at 2, and it must
        // come before the finish.
        assertEquals("progress 2/2", calls.get(0));
        // The stored map is keyed by uuid, major and minor, so event 10's beacon (minor 2) must be
        // present after the update.
        assertTrue(manager.getLatestBeaconEventMap().containsKey(
                com.galdelia.service.BeaconEvent.makeKey(RULE_UUID, 1, 2)));
    }

    @Test
    public void beaconOfARuleFiresItsEventAndTheLogReachesKinesis() throws Exception {
        final JBCPManager manager = JBCPManager.getManager(app, TOKEN, SECRET, null);
        final List<JSONObject> fired = new ArrayList<>();
        manager.setFireEventListener(fired::add);
        ScanCallback callback = scanAfterUpdate(manager);
        try {
            // A beacon with another UUID comes first. Because every fired event is then checked to
            // be event 10, this first beacon must fire nothing.
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, iBeacon("11111111-2222-3333-4444-555555555555", 1, 2));
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, iBeacon(RULE_UUID, 1, 2));
            waitFor(() -> !fired.isEmpty(), 10000);
            // Waits up to 20 seconds. The log sender's delayed work only comes due as waitFor
            // moves the looper, and the type-1 record must reach the server's stream.
            waitFor(() -> server.records(GaldeliaServer.LOG_STREAM).stream().anyMatch(r -> r.contains("\"type\":1")), 20000);
        } finally {
            manager.stopScan();
        }

        // the rule's beacon fires its event (once for each step in: area, far, near, immediate); the other fires nothing
        for (JSONObject event : fired) {
            assertEquals(10, event.getInt("event_id"));
        }
        assertEquals("Hall A", fired.get(0).getJSONObject("action_data").getJSONObject("key_values").getString("message"));
        JSONObject log = null;
        // Keeps the last type-1 record. Its first detected beacon must be beacon 7, the id given
        // to event 10's beacon in the rules.
        for (String record : server.records(GaldeliaServer.LOG_STREAM)) {
            if (new JSONObject(record).getInt("type") == 1) {
                log = new JSONObject(record);
            }
        }
        assertNotNull(log);
        assertEquals(10, log.getInt("event_id"));
        assertEquals(7, log.getJSONArray("detected_beacons").getJSONObject(0).getInt("beacon_id"));
    }

    @Test
    public void ruleWhoseFirstTriggerHasNoBeaconFiresOnItsOtherTriggersBeacon() throws Exception {
        // Minor 3 matches only beacon 8, which sits in event 11's second trigger. The event still
        // reports its beacon-less date trigger (id 2) first.
        JSONObject event = firstFiredOn(3);
        assertEquals(11, event.getInt("event_id"));
        assertEquals(2, event.getJSONArray("triggers").getJSONObject(0).getInt("trigger_id"));
    }

    @Test
    public void ruleWithAConditionOnItsTriggersFiresOnEitherTriggersBeacon() throws Exception {
        // Minor 5 matches only the second trigger of event 12, so the "$or" condition has to
        // accept either trigger.
        assertEquals(12, firstFiredOn(5).getInt("event_id"));
    }

    /** Scans the rules' beacon with this minor once the rules are stored; answers the first event fired. */
    private JSONObject firstFiredOn(int minor) throws Exception {
        JBCPManager manager = JBCPManager.getManager(app, TOKEN, SECRET, null);
        List<JSONObject> fired = new ArrayList<>();
        manager.setFireEventListener(fired::add);
        // stopScan runs in finally, so a timeout still stops scanning before the next test.
        ScanCallback callback = scanAfterUpdate(manager);
        try {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, iBeacon(RULE_UUID, 1, minor));
            waitFor(() -> !fired.isEmpty(), 10000);
        } finally {
            manager.stopScan();
        }
        return fired.get(0);
    }

    /** Updates the rules, starts the scan once they are stored, and returns the scan's callback. */
    private static ScanCallback scanAfterUpdate(final JBCPManager manager) throws Exception {
        // A one-element array lets the anonymous listener set a flag that the waiting lambda
        // reads.
        final boolean[] updated = {false};
        manager.setUpdateEventsListener(new UpdateEventsListener() {
            @Override
            public void onProgress(int successCount, int missedCount) {
            }

            @Override
            public void onFinished(JBCPException e) {
                updated[0] = true;
                try {
                    // startScan is called from onFinished, so scanning never begins before the
                    // rules are stored. A failure there becomes an AssertionError thrown inside
                    // the listener.
                    manager.startScan();
                } catch (JBCPException startFailed) {
                    throw new AssertionError(startFailed);
                }
            }
        });
        manager.startUpdateEvents();
        waitFor(() -> updated[0], 10000);

        ShadowBluetoothLeScanner scanner = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        // The shadow scanner records a callback only once the SDK registers one. The first
        // registered callback is the one returned.
        waitFor(() -> !scanner.getScanCallbacks().isEmpty(), 10000);
        return scanner.getScanCallbacks().iterator().next();
    }

    /** An iBeacon advertisement as the radio reports it: flags, then Apple's manufacturer data, padded to 62 bytes. */
    private static ScanResult iBeacon(String uuid, int major, int minor) {
        byte[] record = new byte[62];
        // The copied header fills bytes 0 to 8. The UUID goes in bytes 9 to 24. Major and minor
        // follow big-endian, so major 1 becomes 0x00 at byte 25 and 0x01 at byte 26. Byte 29 is
        // set to -59. The rest stays zero up to 62 bytes.
        byte[] head = {0x02, 0x01, 0x06, 0x1a, (byte) 0xff, 0x4c, 0x00, 0x02, 0x15};
        System.arraycopy(head, 0, record, 0, head.length);
        String hex = uuid.replace("-", "");
        for (int i = 0; i < 16; i++) {
            // Each pair of hex digits becomes one byte. For example, "E2" parses to 226 and is
            // stored as the byte -30.
            record[9 + i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        record[25] = (byte) (major >> 8);
        record[26] = (byte) major;
        record[27] = (byte) (minor >> 8);
        record[28] = (byte) minor;
        record[29] = (byte) -59;
        // The scan result reports RSSI -50 and a timestamp from the Robolectric clock.
        return new ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"),
                ScanRecord.parseFromBytes(record), -50, SystemClock.elapsedRealtimeNanos());
    }

    private static void waitFor(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        // The condition is checked before each pause, so a condition that is already true returns
        // at once. The timeout is only checked after a false answer.
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // the Android clock moves with real time, so that delayed work (the log sender) comes due
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // The target is null because the fields are static.
        field.set(null, value);
    }
}
