/*
 * Shared base for BLE iBeacon scanners. createBleScanner returns NewBleScanner on API 21 and later
 * and OldBleScanner otherwise, and attaches the listener. The subclasses' scan callbacks pass raw
 * advertisement bytes to analyzeRawEvent and append each BeaconEvent it returns to receivedEvents
 * under lockObject. Consumers drain that list with clearAndGetEvents. The adapter and callback
 * fields are static, so they are shared by every scanner instance.
 */
package com.galdelia.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.os.Build;

import com.galdelia.BleScannerException;
import com.galdelia.JBCPManager;
import com.galdelia.service.BeaconEvent;
import com.galdelia.service.BeaconEventManager;
import com.galdelia.service.GpsManager;
import com.galdelia.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Ble信号をスキャンするためのクラスです。
 * RAWなiBeaconの信号を得ます。
 */
public abstract class BleScanner {

    protected static BluetoothAdapter bluetoothAdapter;
    protected static BluetoothAdapter.LeScanCallback leScanCallback;
    protected static ScanCallback scanCallback;

    /**
     * Compared byte for byte with scanRecord[5..8] to recognise an iBeacon frame.
     */
    protected static final byte[] I_BEACON_ID = new byte[]{0x4c, 0x00, 0x02, 0x15};

    /**
     * Intervals in ms: 500 for a scan window on older platforms, 30000 for one on API 24 and
     * later, and 1000 for the pause after each stop.
     */
    protected static final int START_SCAN_INTERVAL = 500;
    protected static final int START_SCAN_INTERVAL_30SEC = 30 * 1000;

    protected static final int STOP_SCAN_INTERVAL = 1000;

    protected List<BeaconEvent> receivedEvents = new ArrayList<BeaconEvent>();

    /**
     * Guards receivedEvents, because scan callbacks append from Bluetooth threads while consumers
     * clear or drain it.
     */
    protected final Object lockObject = new Object();
    public void clearEvents() {
        synchronized (lockObject) {
            receivedEvents.clear();
        }
    }

    /**
     * Swaps in a fresh list instead of copying, so the caller owns the returned list alone and
     * later callbacks fill the new one.
     */
    public List<BeaconEvent> clearAndGetEvents() {
        synchronized (lockObject) {
            List<BeaconEvent> eventsCopy = receivedEvents;
            receivedEvents = new ArrayList<BeaconEvent>();
            return eventsCopy;
        }
    }

    /**
     * BleScannerクラスのインスタンスを作成して返します。
     *
     * @param scanResultListener スキャン結果を受け取るためのリスナ
     * @return BleScannerのインスタンス
     */
    public static BleScanner createBleScanner(ScanResultListener scanResultListener) {
        BleScanner scanner;
        if (Build.VERSION.SDK_INT >= 21) {
            scanner = new NewBleScanner();
        } else {
            scanner = new OldBleScanner();
        }
        scanner.scanResultListener = scanResultListener;
        return scanner;
    }

    protected ScanResultListener scanResultListener;

    /**
     * スキャンを開始します。
     */
    public abstract void start();

    /**
     * スキャンを停止します。
     */
    public abstract void stop();

    /**
     * BLEの生な信号からiBeaconのイベントを作成します。
     * ScanCallbackやLeScanCallbackの実装から呼び出します。
     * @param rssi RSSIの値
     * @param scanRecord 生な信号
     * @return イベント
     */
    protected BeaconEvent analyzeRawEvent(int rssi, byte[] scanRecord) {
        // An RSSI of 0 is treated as no reading and discarded.
        if (rssi == 0) {
            return null;
        }
        // Length over 30 guarantees that indices 5 to 29, read below, exist. Other frames return
        // null.
        if (scanRecord.length > 30) {
            //上手くScanRecordからiBeaconを識別できないことがある。その場合データを全て捨てる。
            if ((scanRecord[5] == I_BEACON_ID[0]) && (scanRecord[6] == I_BEACON_ID[1]) && (scanRecord[7] == I_BEACON_ID[2]) && ((scanRecord[8] == I_BEACON_ID[3]))) {
                // Bytes 9-24 are the 16-byte proximity UUID. Its hex string is cut into 8-4-4-4-12
                // groups.
                byte[] uuidBytes = Arrays.copyOfRange(scanRecord, 9, 25);
                String uuidTmp = Util.bin2hex(uuidBytes).toUpperCase();
                String uuid = uuidTmp.substring(0, 8)
                        + "-" + uuidTmp.substring(8, 12)
                        + "-" + uuidTmp.substring(12, 16)
                        + "-" + uuidTmp.substring(16, 20)
                        + "-" + uuidTmp.substring(20, 32);
                // Big-endian unsigned 16-bit values, for example bytes 0x01 0x02 give 256*1 + 2 =
                // 258.
                int major = 256 * (scanRecord[25] & 0xff) + (scanRecord[26] & 0xff);
                int minor = 256 * (scanRecord[27] & 0xff) + (scanRecord[28] & 0xff);
                // The calibrated power byte is signed, so 0xC5 reads as -59. A configured
                // BASE_TX_POWER in the range [-120, -20] overrides it.
                int power = scanRecord[29];
                if (JBCPManager.BASE_TX_POWER <= -20 && JBCPManager.BASE_TX_POWER >= -120) {
                    power = JBCPManager.BASE_TX_POWER;
                }
                BeaconEvent event = new BeaconEvent(uuid, major, minor);
                // Distance is 10^((power - rssi) / 20). For example, power -59 and rssi -69 give
                // 10^0.5 ≈ 3.16.
                double distance = Math.pow(10, (power - rssi) * 1.0 / 20.0);
                event.distance = distance;
                event.signal = BeaconEventManager.distanceToProximity(distance);
                event.power = power;
                event.rssi = rssi;
                event.setLocation(GpsManager.getlastGpsLocation());
                return event;
            }
        }
        return null;
    }

    /**
     * BLEから結果を受け取るためのリスナ
     */
    public interface ScanResultListener {

        /**
         * 例外をBleScannerが捕捉した時に呼び出されます。重要度は利用者の気持ち次第です。
         * @param bleScannerException 捕捉した例外
         */
        void catchException(BleScannerException bleScannerException);

        /**
         * BluetoothAdapterが空等でscan続ける前提条件が揃っていない時にこのメソッドを確認して、
         * 次のscanを実行しません。
         * @return scanを続ける場合はtrue
         */
        boolean needContinue();
    }


}
