/*
 * Runs a bound Android service that scans for BLE beacons, matches detections against event
 * definitions decrypted from a local file, and reports hits, beacon detections, log upload results
 * and errors to one client callback. A client binds to get the AIDL stub, pushes scan parameters,
 * a filter, callbacks and activation data, then calls startScan. startBeaconScan checks Bluetooth,
 * starts an EventLog, parses the events and builds a BeaconEventManager whose detections feed the
 * long-lived EventManager, whose fire listener sends JSON hits back. stopBeaconScan tears down the
 * manager and log and clears scanStarted, and lockObject guards most shared state.
 */
package com.galdelia.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.galdelia.JBCPBeaconEventFilterAIDL;
import com.galdelia.JBCPException;
import com.galdelia.JBCPManager;
import com.galdelia.JBCPScanServiceExceptionCallbackAIDL;
import com.galdelia.JBCPServiceAIDL;
import com.galdelia.JBCPServiceCallbackAIDL;
import com.galdelia.aws.Activation;
import com.galdelia.aws.ActivationInfo;
import com.galdelia.aws.EventLog;
import com.galdelia.util.Util;
import com.galdelia.util.UtilMessage;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class JBCPScanService extends Service {
	private static final String TAG = "JBCPScanService";

	/**
	 * Single lock that orders client calls arriving on binder threads against callbacks fired from
	 * the scan and event managers; it guards the callbacks, the filter and the scan state.
	 */
	private final Object lockObject = new Object();

	/**
	 * Kept here so that a filter set before a scan starts is handed to each new BeaconEventManager
	 * in startBeaconScan; null until the client sets one.
	 */
	private JBCPBeaconEventFilterAIDL beaconEventFilterAIDL = null;

	private BeaconEventManager beaconEventManager;
	private GpsManager gpsManager;
	private EventManager eventManager;
	private JBCPManager jbcpManager;
	private EventLog eventLog;

	/**
	 * True after a successful startBeaconScan until the next stopBeaconScan; startScan and
	 * updateJsonEvent use it to decide whether a running scan must be torn down first.
	 */
	private boolean scanStarted;
	private JBCPServiceCallbackAIDL jbcpServiceCallback;
	private JBCPScanServiceExceptionCallbackAIDL jbcpScanServiceExceptionCallback;

	/**
	 * Both values are cached so they outlive scan restarts: each new EventLog is started with
	 * partitionKey and given additionalLog.
	 */
	private String additionalLog;
	private String partitionKey;

	/**
	 * Binder interface returned from onBind; its methods run on binder threads, so most of them
	 * take lockObject before touching fields shared with the scan.
	 */
	private JBCPServiceAIDL.Stub bleServiceStub = new JBCPServiceAIDL.Stub() {
		@Override
		public void setBeaconEventFilter(JBCPBeaconEventFilterAIDL beaconEventFilter)
				throws RemoteException {
			Util.logD(TAG, "setBeaconFilter()");

			synchronized (lockObject) {
				beaconEventFilterAIDL = beaconEventFilter;
				// A running scan gets the new filter at once; otherwise it is applied when the
				// next scan starts.
				if (beaconEventManager != null) {
					beaconEventManager.setJBCPBeaconEventFilterAIDL(beaconEventFilter);
				}
			}
		}

		@Override
		public void setCallback(JBCPServiceCallbackAIDL aidl) throws RemoteException {
			Util.logD(TAG, "setCallback()");
			synchronized (lockObject) {
				jbcpServiceCallback = aidl;
				// The newly registered callback immediately receives this start notification.
				notification("JBCPScanService was started");
			}
		}

		@Override
		public void setExceptionCallback(JBCPScanServiceExceptionCallbackAIDL aidl)
				throws RemoteException {
			Util.logD(TAG, "setExceptionCallback()");
			synchronized (lockObject) {
				jbcpScanServiceExceptionCallback = aidl;
			}
		}

		@Override
		public void removeCallback() throws RemoteException {
			Util.logD(TAG, "removeCallback()");
			synchronized (lockObject) {
				jbcpServiceCallback = null;
			}
		}

		@Override
		public void setScanParameter(JBCPServiceParameter param) throws RemoteException {
			Util.logD(TAG, "setParameter()");
			// Values go into static JBCPManager fields instead of rebuilding the scan; SCAN_MODE,
			// for example, is read again on every detection.
			setupScanParameter(param);
		}

		@Override
		public int startScan() throws RemoteException {
			Util.logD(TAG, "startScan()");

			int result = 0;
			synchronized (lockObject) {
				// A second startScan restarts instead of stacking scans: the old manager and log
				// are stopped before new ones are built.
				if (scanStarted) {
					stopBeaconScan();
				}
				// 0 on success, otherwise a UtilMessage code such as BLUETOOTH_LE_NOT_ENABLED or
				// ILLEGAL_EVENT_DATA.
				result = startBeaconScan();
			}

			return result;
		}

		@Override
		public void stopScan() throws RemoteException {
			Util.logD(TAG, "stopScan()");
			synchronized (lockObject) {
				stopBeaconScan();
			}
		}

		@Override
		public boolean updateEvent() throws RemoteException {
			Util.logD(TAG, "updateEvent()");
			boolean result;
			synchronized (lockObject) {
				// False if the event file cannot be read or decrypted, or if parsing fails.
				result = updateJsonEvent();
			}

			return result;
		}

		@Override
		public void sendActivationInfo(ActivationInfo activationInfo) throws RemoteException {
			synchronized (lockObject) {
				// Copies each credential and token field from the parcelled info onto the
				// Activation object, then sets its API host.
				Activation activation = Activation.initialize(getApplicationContext());
				activation.aws_access_key_id = activationInfo.awsAccessKeyId;
				activation.aws_secret_access_key = activationInfo.awsSecretAccessKey;
				activation.aws_session_token = activationInfo.awsSessionToken;
				activation.user_id = activationInfo.userId;
				activation.kinesis_stream = activationInfo.kinesisStream;
				activation.kinesis_hash = activationInfo.kinesisHash;
				activation.requestToken = activationInfo.requestToken;
				activation.secretToken = activationInfo.secretToken;

				Activation.setHostUrl(activationInfo.apiHostUrl);
			}
		}

		@Override
		public void setAdditionalLog(String additionalLog) throws RemoteException {
			// Stored for later scans and also pushed to the current log if a scan is running.
			JBCPScanService.this.additionalLog = additionalLog;
			if (eventLog != null) {
				eventLog.setAdditionalLog(additionalLog);
			}
		}

		@Override
		public Location getLastLocation() {
			// Served straight from GpsManager's static getter, without taking lockObject or
			// needing a scan to be running.
			return GpsManager.getlastGpsLocation();
		}

		@Override
		public void setPartitionKey(String partitionKey) throws RemoteException {
			// Only read when a scan starts, so a new key takes effect at the next startBeaconScan.
			JBCPScanService.this.partitionKey = partitionKey;
		}
	};

	/**
	 * Plain values go to static JBCPManager fields, the package name and proxy go through static
	 * setters, and the storage limit and log directory go onto the singleton manager;
	 * logStorageDirPath must not be null, since new File(null) throws NullPointerException.
	 */
	private void setupScanParameter(JBCPServiceParameter param) {
		JBCPManager.BASE_TX_POWER = param.baseTxPower;
		JBCPManager.DISTANCE_IMMEDIATE = param.distanceImmediate;
		JBCPManager.DISTANCE_NEAR = param.distanceNear ;
		JBCPManager.DISTANCE_FAR = param.distanceFar;
		JBCPManager.SCAN_MODE = param.scanMode;
		JBCPManager.GPS_INTERVAL = param.gpsInterval;
		JBCPManager.GPS_DISTANCE = param.gpsDistance;
		JBCPManager.DISTANCE_CALCULATION_TYPE = param.distanceCalculationType;

		JBCPManager.setPackageName(param.packageName);
		JBCPManager.setProxy(param.proxyUrl, param.proxyPort);

		JBCPManager jbcpManager = JBCPManager.getManager();
		jbcpManager.setMaxStorageSize(param.maxStorageSize);
		jbcpManager.setLogStorageDir(new File(param.logStorageDirPath));
	}

	@Override
	public void onCreate() {
		super.onCreate();
		jbcpManager = JBCPManager.getManager();
		// The EventManager lives as long as the service and each scan's BeaconEventManager feeds
		// it; its listener logs every fired event and sends the hit JSON to the client.
		eventManager = new EventManager(new FireEventListener() {

			@Override
			public void onEvent(BeaconEvent beaconEvent, Event event) {
				if (eventLog != null) {
					eventLog.eventFireLog(beaconEvent, event);
				}

				// An event whose makeHitEvent returns null is still logged but is not sent to the
				// client.
				JSONObject jsonObject = event.makeHitEvent();
				if (jsonObject != null) {
					synchronized (lockObject) {
						if (jbcpServiceCallback != null) {
							try {
								Util.logV(TAG, jsonObject.toString());
								jbcpServiceCallback.onFireEvent(jsonObject.toString());
							} catch (RemoteException e) {
								Log.e(TAG, "fireEvent RemoteException", e);
								e.printStackTrace();
							}
						}
					}
				}
			}
		});

		scanStarted = false;
		jbcpServiceCallback = null;
		beaconEventManager = null;

		gpsManager = GpsManager.initGpsManager(getApplicationContext());
		// GPS is started once, at creation, and only if GPS_INTERVAL is positive at that moment.
		if (JBCPManager.GPS_INTERVAL > 0) {
			gpsManager.start();
		}

		additionalLog = null;
	}

	@Override
	public IBinder onBind(Intent intent) {
		Util.logD(TAG, "JBCPScanService onBind");
		return bleServiceStub;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		Util.logD(TAG, "JBCPScanService onUnbind");
		super.onUnbind(intent);
		// Returning false means onRebind is not called when a client binds again.
		return false;
	}

	@Override
	public void onDestroy() {
		// Holding the lock during teardown keeps binder calls from starting a scan while GPS and
		// the scan are being stopped.
		synchronized (lockObject) {
			if (gpsManager != null) {
				gpsManager.stop();
				gpsManager = null;
			}
			stopBeaconScan();
		}

		Log.i(TAG, "JBCPScanService was stopped");
		super.onDestroy();
	}

	/**
	 * Bluetooth is checked before anything is created, so a missing or disabled adapter returns
	 * its code at once; the method returns 0 only once the manager is running.
	 */
	private int startBeaconScan() {
		Util.logD(TAG, "startBeaconScan()");

		BluetoothManager btManager = (BluetoothManager) getApplicationContext()
				.getSystemService(Context.BLUETOOTH_SERVICE);
		BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();

		// A missing manager or adapter means no BLE support, while an adapter that is present but
		// off gives the separate not-enabled code.
		if (btManager != null && btAdapter != null) {
			if (!btAdapter.isEnabled()) {
				Log.e(TAG, "bluetooth adapter is not available");
				return UtilMessage.BLUETOOTH_LE_NOT_ENABLED.getCode();
			}
		} else {
			Log.e(TAG, "bluetooth not supported");
			return UtilMessage.BLUETOOTH_LE_NOT_SUPPORTED.getCode();
		}

		// Upload results reach the client as status, response code and the exception message, or
		// null when there was no exception.
		eventLog = new EventLog(jbcpManager, new EventLog.EventLogListener() {
			@Override
			public void onSend(int status, int responseCode, Exception e) {
				try {
					if (jbcpServiceCallback != null) {
						jbcpServiceCallback.onLogSend(status, responseCode, e == null ? null : e.getMessage());
					}
				} catch (RemoteException e1) {
					Log.e(TAG, "onSend RemoteException", e1);
					e1.printStackTrace();
				}
			}
		}, "Service");

		eventLog.start(partitionKey);
		eventLog.setAdditionalLog(additionalLog);

		// The definitions are read and decrypted from the app file on every start, so an updated
		// file is picked up without restarting the service.
		String defJsonEvent = Util.decrypt(Util.readFile(getApplicationContext(),
				"jbcp_events_data"));
		if (defJsonEvent == null) {
			Log.e(TAG, "illegal Event file");
			return UtilMessage.ILLEGAL_EVENT_DATA.getCode();
		}

		if (!eventManager.parseJsonEvents(defJsonEvent)) {
			Log.e(TAG, "Event parse failed");
			return UtilMessage.ILLEGAL_EVENT_DATA.getCode();
		}

		beaconEventManager = new BeaconEventManager(eventManager) {

			@Override
			public void onBeaconEventAreaChangeDetection(ArrayList<BeaconEvent> currentAreaDetectedBeaconEventList) {
				if (eventManager != null) {
					eventManager.scanEventDefinition(currentAreaDetectedBeaconEventList);
				}
			}

			@Override
			public void onTargetBeaconEventDetection(BeaconEvent beaconEvent) {
				// SCAN_MODE gates forwarding: 1 sends only target detections, 2 sends target and
				// non-target ones, any other value sends neither, while area changes always reach
				// the EventManager.
				if (JBCPManager.SCAN_MODE == 1
						|| JBCPManager.SCAN_MODE == 2) {
					notifyTargetBeaconEvent(beaconEvent);
				}
			}

			@Override
			public void onNonTargetBeaconEventDetection(BeaconEvent beaconEvent) {
				if (JBCPManager.SCAN_MODE == 2) {
					notifyNonTargetBeaconEvent(beaconEvent);
				}
			}

			@Override
			public void catchBeaconEventManagerException(JBCPException e) {
				try {
					if (jbcpScanServiceExceptionCallback != null) {
						jbcpScanServiceExceptionCallback.onCatchException(e.getCode(), e.getMessage());
					}
				} catch (RemoteException e1) {
					Log.e(TAG, "catchBeaconEventManagerException RemoteException", e1);
					e1.printStackTrace();
				}
			}
		};

		// Applies whatever filter was set before this scan, including null if none was set.
		beaconEventManager.setJBCPBeaconEventFilterAIDL(beaconEventFilterAIDL);
		beaconEventManager.start();

		notification("beacon scan was started");
		// Set only on the success path, after the manager has started.
		scanStarted = true;
		Log.i(TAG, "beacon scan started");

		return 0;
	}

	/**
	 * Each part is null-checked, so this can run with nothing active; the stopped notification is
	 * still sent and scanStarted cleared.
	 */
	private void stopBeaconScan() {
		if (beaconEventManager != null) {
			beaconEventManager.stop();
			beaconEventManager = null;
			Log.i(TAG, "beacon scan stopped");
		}

		if (eventLog != null) {
			eventLog.stop();
			eventLog = null;
		}

		notification("beacon scan was stopped");
		scanStarted = false;
	}

	/**
	 * Ignores null events and a missing client, and logs a RemoteException from the client instead
	 * of rethrowing it into the scan callback.
	 */
	private void notifyTargetBeaconEvent(BeaconEvent beaconEvent) {
		synchronized (lockObject) {
			if (jbcpServiceCallback == null || beaconEvent == null) {
				return;
			}

			try {
				jbcpServiceCallback.targetBeaconDetected(beaconEvent);
			} catch (RemoteException e) {
				Log.e(TAG, "notifyTargetBeaconEvent RemoteException", e);
				e.printStackTrace();
			}
		}
	}

	private void notifyNonTargetBeaconEvent(BeaconEvent beaconEvent) {
		synchronized (lockObject) {
			if (jbcpServiceCallback == null || beaconEvent == null) {
				return;
			}

			try {
				jbcpServiceCallback.nonTargetBeaconDetected(beaconEvent);
			} catch (RemoteException e) {
				Log.e(TAG, "notifyNonTargetBeaconEvent RemoteException", e);
				e.printStackTrace();
			}
		}
	}

	/**
	 * The file is read before anything is stopped, so an unreadable file leaves a running scan
	 * untouched; with a scan running, a successful parse restarts it (its result code is not
	 * checked), while a failed parse returns false with the scan stopped.
	 */
	private boolean updateJsonEvent() {
		String defJsonEvent = Util.decrypt(Util.readFile(getApplicationContext(),
				"jbcp_events_data"));

		if (defJsonEvent == null) {
			return false;
		}

		boolean isScanStarted = false;
		if (scanStarted) {
			stopBeaconScan();
			isScanStarted = true;
		}

		if (!eventManager.parseJsonEvents(defJsonEvent)) {
			return false;
		}

		if (isScanStarted) {
			startBeaconScan();
		}

		return true;
	}

	/**
	 * Sends a status string only if a client callback is registered; a RemoteException is logged
	 * and dropped.
	 */
	private synchronized void notification(String str) {
		if (jbcpServiceCallback == null) {
			return;
		}

		try {
			jbcpServiceCallback.serviceNotification(str);
		} catch (RemoteException e) {
			Log.e(TAG, "notification RemoteException", e);
			e.printStackTrace();
		}
	}
}
