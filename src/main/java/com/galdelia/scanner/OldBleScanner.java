/*
 * Runs pre-API-21 scanning with BluetoothAdapter.startLeScan and stopLeScan, in a loop on one
 * scheduler thread. The loop alternates 500 ms scans with 1000 ms pauses. Each pass of
 * scanRunnable flips isScanning and schedules itself again while the listener allows it and the
 * adapter is on. onLeScan passes raw bytes to the inherited analyzeRawEvent and stores matches in
 * receivedEvents. stop halts an active scan and clears the shared adapter.
 */
package com.galdelia.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.galdelia.BleScannerException;
import com.galdelia.service.BeaconEvent;
import com.galdelia.util.Util;
import com.galdelia.util.UtilMessage;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * AndroidのAPI21以前のScannerの実装です。
 */
class OldBleScanner extends BleScanner {
    private static final String TAG = "OldBleScanner";
    private final ScheduledExecutorService scheduler =
            Executors.newScheduledThreadPool(1);
    private boolean isScanning;

    protected OldBleScanner() {
        super();
        // Clears the static callback shared by all scanner instances. start installs a fresh one.
        this.leScanCallback = null;
        isScanning = false;
    }

    @Override
    public void start() {
        Util.logD(TAG, "start()");
        // Writes the static adapter field, so every OldBleScanner instance shares this value.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        leScanCallback = new BluetoothAdapter.LeScanCallback() {

            @Override
            public void onLeScan(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
                if (!scanResultListener.needContinue()) {
                    return;
                }
                BeaconEvent event = analyzeRawEvent(rssi,scanRecord);
                if (event != null) {
                    // onLeScan is called on a Bluetooth thread, so it takes the same lock that
                    // clearAndGetEvents uses.
                    synchronized (lockObject) {
                        receivedEvents.add(event);
                    }
                }
            }
        };

        scanRunnable = new Runnable() {
            @Override
            public void run() {
                // A pass that returns here or reaches a failure branch does not reschedule, so the
                // loop stops until start runs again.
                if (!scanResultListener.needContinue()) {
                    return;
                }
                // After stop clears the adapter, a pass that is still pending takes the
                // null-adapter branch and ends there.
                if (bluetoothAdapter != null && bluetoothAdapter.isEnabled() && bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
                    if (isScanning) {
                        bluetoothAdapter.stopLeScan(leScanCallback);
                        scheduler.schedule(scanRunnable, STOP_SCAN_INTERVAL, TimeUnit.MILLISECONDS);
                    } else {
                        bluetoothAdapter.startLeScan(leScanCallback);
                        scheduler.schedule(scanRunnable, START_SCAN_INTERVAL, TimeUnit.MILLISECONDS);
                    }
                    // After this flip, the next pass performs the opposite start or stop call.
                    isScanning = !isScanning;
                } else if (bluetoothAdapter == null) {
                    scanResultListener.catchException(new BleScannerException(1011, UtilMessage.BLUETOOTH_LE_ADAPTER_IS_NULL.getString()));
                } else if (!bluetoothAdapter.isEnabled()) {
                    scanResultListener.catchException(new BleScannerException(1006, UtilMessage.BLUETOOTH_LE_NOT_ENABLED.getString()));
                } else {
                    scanResultListener.catchException(new BleScannerException(1012, UtilMessage.BLUETOOTH_LE_ADAPTER_NOT_STATE_ON.getString()));
                }
            }
        };
        scheduler.schedule(scanRunnable, 0, TimeUnit.MICROSECONDS);
    }

    private Runnable scanRunnable;

    @Override
    public void stop() {
        Util.logD(TAG, "stop()");
        // stopLeScan is called only when the loop last started a scan.
        if (bluetoothAdapter != null && isScanning) {
            bluetoothAdapter.stopLeScan(leScanCallback);
            isScanning = false;
        }
        bluetoothAdapter = null;
    }
}
