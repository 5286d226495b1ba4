/*
 * Runs API 21 scanning as a self-rescheduling loop on one scheduler thread. Each pass of
 * scanRunnable toggles between startScan and stopScan and schedules itself again. A scan lasts 500
 * ms up to API 23 or 30 s from API 24, and each stop is followed by a 1000 ms pause. Results reach
 * the inherited analyzeRawEvent and receivedEvents. stop clears scanRunnable so a pending pass
 * exits, stops the platform scan and drops the adapter references.
 */
package com.galdelia.scanner;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Build;
import android.util.Log;

import com.galdelia.BleScannerException;
import com.galdelia.service.BeaconEvent;
import com.galdelia.util.Util;
import com.galdelia.util.UtilMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Android L(api 21)の仕様のScannerの実装です。
 */
class NewBleScanner extends BleScanner {
    private static final String TAG = "NewBleScanner";
    /**
     * A single thread, so scheduled passes of scanRunnable never overlap.
     */
    private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

    private BluetoothLeScanner bluetoothLeScanner = null;
    /**
     * This private field hides the static one in BleScanner, so start and stop work on this
     * instance's adapter only.
     */
    private BluetoothAdapter bluetoothAdapter;

    private boolean isScanning;

    protected NewBleScanner() {
        super();
        // Clears the static callback shared with other instances. start assigns a new one.
        this.scanCallback = null;
        isScanning = false;
    }

    @SuppressLint("NewApi")
    @Override
    public void start() {
        Util.logD(TAG, "start()");
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        bluetoothLeScanner = bluetoothAdapter != null ? bluetoothAdapter.getBluetoothLeScanner() : null;
        // No filters, so every advertisement is delivered and analyzeRawEvent does the iBeacon
        // filtering.
        final List<ScanFilter> filters = new ArrayList<ScanFilter>();
        ScanSettings.Builder builder = new ScanSettings.Builder();
        builder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
        final ScanSettings scanSettings = builder.build();

        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                // Results keep arriving while the scan runs. They are ignored once the listener
                // says not to continue.
                if (!scanResultListener.needContinue()) {
                    return;
                }
                if (result == null) {
                    return;
                }
                if (result.getScanRecord() != null) {
                    BeaconEvent event = analyzeRawEvent(result.getRssi(), result.getScanRecord().getBytes());
                    if (event != null) {
                        synchronized (lockObject) {
                            receivedEvents.add(event);
                        }
                    }
                }
            }

            public void onScanFailed(int i) {
                super.onScanFailed(i);
            }

        };
        scanRunnable = new Runnable() {
            @Override
            public void run() {
                // stop sets the volatile field to null, and a later start installs a new runnable.
                // Either way a pass already scheduled by an older loop sees a mismatch and ends
                // without rescheduling.
                if (scanRunnable != this) {
                    return;
                }
                // Returning without scheduling ends the loop, and only a new start restarts it.
                if (!scanResultListener.needContinue()) {
                    return;
                }
                // When the adapter is usable but getBluetoothLeScanner returned null, nothing is
                // scheduled and the loop ends without a report.
                if (bluetoothAdapter != null && bluetoothAdapter.isEnabled() && bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
                    if (bluetoothLeScanner != null) {
                        if (isScanning) {
                            bluetoothLeScanner.stopScan(scanCallback);
                            scheduler.schedule(scanRunnable, STOP_SCAN_INTERVAL, TimeUnit.MILLISECONDS);
                            Log.i(TAG, "BleScanner stopScan()");
                        } else {
                            // Android M以前は短い間隔で、N以降は30秒間スキャンを続ける
                            bluetoothLeScanner.startScan(filters, scanSettings, scanCallback);
                            // Up to M a cycle is 500 ms scanning then 1000 ms idle: start at 0,
                            // stop at 500, start again at 1500.
                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                                scheduler.schedule(scanRunnable, START_SCAN_INTERVAL, TimeUnit.MILLISECONDS);
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                scheduler.schedule(scanRunnable, START_SCAN_INTERVAL_30SEC, TimeUnit.MILLISECONDS);
                            }
                        }
                        // Toggled only after a start or stop call, so the next pass does the
                        // opposite one.
                        isScanning = !isScanning;
                    }
                } else if (bluetoothAdapter == null) {
                    // Each failure branch reports a coded exception and does not reschedule, which
                    // ends the loop.
                    scanResultListener.catchException(new BleScannerException(1011, UtilMessage.BLUETOOTH_LE_ADAPTER_IS_NULL.getString()));
                } else if (!bluetoothAdapter.isEnabled()) {
                    scanResultListener.catchException(new BleScannerException(1006, UtilMessage.BLUETOOTH_LE_NOT_ENABLED.getString()));
                } else {
                    scanResultListener.catchException(new BleScannerException(1012, UtilMessage.BLUETOOTH_LE_ADAPTER_NOT_STATE_ON.getString()));
                }
            }
        };
        // Runs the first pass as soon as the scheduler thread is free.
        scheduler.schedule(scanRunnable, 0, TimeUnit.MICROSECONDS);
    }

    private volatile Runnable scanRunnable;


    @SuppressLint("NewApi")
    @Override
    public void stop() {
        Util.logD(TAG, "stop()");
        scanRunnable = null;
        if (bluetoothLeScanner != null) {
            bluetoothLeScanner.stopScan(scanCallback);
            // After stopping, any results the platform still holds are delivered to the callback.
            bluetoothLeScanner.flushPendingScanResults(scanCallback);
        }
        isScanning = false;
        bluetoothLeScanner = null;
        // Dropped so the next start fetches the default adapter and LE scanner again.
        bluetoothAdapter = null;
    }
}
