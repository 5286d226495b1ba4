/*
 * Acts as the single process-wide entry point of a Bluetooth LE beacon SDK. getManager checks the
 * device, runs Activation and sends an init log before storing the instance in a static field.
 * Event data is refreshed in the background through DynamoDbAccess and then pushed to the bound
 * JBCPScanService. startJbcpService and startScan bind that service over AIDL, and its callbacks
 * are posted onto a Handler and passed to the listeners the app registered. One
 * startStopInProgress flag turns away overlapping update, start and stop calls, and static tuning
 * values are copied into a JBCPServiceParameter each time a scan starts.
 */
package com.galdelia;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.galdelia.aws.Activation;
import com.galdelia.aws.ActivationInfo;
import com.galdelia.aws.DynamoDbAccess;
import com.galdelia.aws.EventLog;
import com.galdelia.service.BeaconEvent;
import com.galdelia.service.Event;
import com.galdelia.service.JBCPScanService;
import com.galdelia.service.JBCPServiceParameter;
import com.galdelia.util.UtilMessage;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Beacappを利用するため提供されるSDKのエントリークラスです。
 * 
 * Android端末内に1つインスタンスを持つことができます。
 **/



public class JBCPManager {


	/**
	 * Proximity levels are ordered so that a larger value means closer, and -1 is kept apart for
	 * no signal at all.
	 */
	public static final int PROXIMITY_UNKNOWN = 0;
	public static final int PROXIMITY_IMMEDIATE = 3;
	public static final int PROXIMITY_NEAR = 2;
	public static final int PROXIMITY_FAR = 1;
	public static final int PROXIMITY_NOSIGNAL = -1;
	
	public static final int ENTER_REGION = 1;
	public static final int EXIT_REGION = 2;
	
	/**
	 * Set when startScan, not startJbcpService, caused the binding. onServiceConnected then starts
	 * scanning at once, and stopScan also unbinds the service while this is set.
	 */
	private boolean isServiceStartWithScanStarting;

	/**
	 * Static, so every instance shares it. It gates delivery of fire events and target-beacon
	 * events in the service callback, while non-target and notification callbacks ignore it.
	 */
	private static boolean scanStarted;
	private JBCPServiceAIDL jbcpService;
	/**
	 * Created in startJbcpServiceWithOption on the calling thread's Looper, so every posted
	 * service callback runs on that thread and not on a binder thread.
	 */
	private static Handler serviceCallbackHandler;
	private static JBCPServiceCallbackAIDL serviceCallback;
	private static JBCPScanServiceExceptionCallbackAIDL jbcpScanServiceExceptionCallback;
	/**
	 * Holds the last result of startScanServicing: -1 before any attempt, 0 on success, otherwise
	 * a UtilMessage code or the code returned by the service.
	 */
	private static int startScanServicingResult;

	/**
	 * Non-null from the bind request until the service disconnects or stopJbcpService runs.
	 * startJbcpService reads it with jbcpService to tell that a binding already exists or is
	 * pending.
	 */
	private ServiceConnection serviceConnection;

	private FireEventListener fireEventListener;
	private UpdateEventsListener updateEventsListener;
	private UpdateContentsListener updateContentsListener;
	private ShouldUpdateEventsListener shouldUpdateEventsListener;
	private ShouldUpdateContentsListener shouldUpdateContentsListener;
	private BeaconEventListener beaconEventListener;
	private JBCPExceptionListener jbcpExceptionListener;
	private BeaconEventFilter beaconEventFilter;
	private LogEventListener logEventListener;
	private ServiceNotificationListener serviceNotificationListener;
	private EventLog eventLog;
	/**
	 * Time in milliseconds of the last accepted customLog. It starts at 0, so the first call
	 * always passes the one-second limit.
	 */
	private long lastCustomLogTime;
	private static final String TAG = "JBCPManager";

	/**
	 * Always the application context once set, so the singleton never holds an Activity. It is
	 * null on the instance built by the no-argument getManager.
	 */
	public Context context;

	public String requestToken;
	public String secretKey;

	public Map<String, Object> options;

    /**
     * Shared guard for startUpdateEvents, startUpdateContents, startJbcpService, startScan and
     * stopScan. While it is true, those methods return quietly without raising an error.
     */
    private Boolean startStopInProgress;
    /**
     * Compared against the class names of running services in both isServiceRunning methods.
     */
    private static final String SERVICE_NAME = JBCPScanService.class.getCanonicalName();

	
	
	/**
	 * Scan process set Measured Power
	 * default: 0
	 */
	public static int BASE_TX_POWER = 0;
	/**
	 * Scan process fire event with Distance
	 * default 0.5
	 */
	public static double DISTANCE_IMMEDIATE = 0.5;
	/**
	 * Scan process zone event with Distance
	 * default 5.0
	 */
	public static double DISTANCE_NEAR = 5.0;
	/**
	 * Scan process zone event with Distance
	 * default 30.0
	 */
	public static double DISTANCE_FAR = 30.0;
	/**
	 * Scan mode Android API
	 * default 0
	 */
	public static int SCAN_MODE = 0;
	/**
	 * GPS scan interval
	 * defult 30[s]
	 * 
	 * 0 is GPS disabled
	 */
	public static int GPS_INTERVAL = 30;
	/**
	 * GPS scan distance
	 * defult 10[m]
	 */
	public static int GPS_DISTANCE = 10;
	
	public static int DISTANCE_CALCULATION_TYPE = 0;	// 0: normal, 1: previous
	
	/**
	 * Stays 0 until the context-taking constructor sets the default. makeParameter passes it to
	 * the service with every scan start.
	 */
	private long maxStorageSize = 0;
	/**
	 * Must be non-null before a scan starts, because makeParameter calls getAbsolutePath on it.
	 */
	private File logStorageDir = null;

	/**
	 * These three statics reach the scan service only through makeParameter, so a change takes
	 * effect at the next scan start.
	 */
	private static String packageName = "";
	private static String proxyUrl = "";
	private static int proxyPort = 0;

	/**
	 * Debug Logの蓄積の最大使用サイズを取得します。
	 * 
	 * @hide
	 * @return 蓄積の最大使用サイズ
	 **/
	public long getMaxStorageSize() {
		return maxStorageSize;
	}
	
	/**
	 * Debug Logの蓄積の最大使用サイズをセットします。
	 * 
	 * @hide
	 * @param 蓄積の最大使用サイズ
	 **/
	public void setMaxStorageSize(long maxStorageSize) {
		this.maxStorageSize = maxStorageSize;
	}
	
	/**
	 * Debug Logの蓄積ストレージを取得します。
	 * 
	 * @hide
	 * @return Directory
	 **/
	public File getLogStorageDir() {
		return logStorageDir;
	}

	/**
	 * 指定したDirectoryをDebug Logの蓄積ストレージとして設定します。
	 * 
	 * @hide
	 * @param Directory
	 **/
	public void setLogStorageDir(File logStorageDir) {
		this.logStorageDir = logStorageDir;
	}

	private JBCPManager(Context context, String requestToken,
			String secretKey, Map<String, Object> options) {
		
		// initInstance also resets the static scan and callback state, so building any new manager
		// clears what an earlier instance left in those statics.
		initInstance(context, requestToken, secretKey, options);
		// this.context is already the application context here, so its cache directory becomes the
		// default log directory.
		logStorageDir = this.context.getCacheDir();
		this.maxStorageSize = 5242480L;	// 初期値
		
	}
	
	private JBCPManager(){
		// Every credential stays null, so checkSdkStatus rejects each checked call made on this
		// placeholder instance.
		initInstance(null, null, null, null);
	}
	
	private void initInstance(Context context, String requestToken,
			String secretKey, Map<String, Object> options){

		this.context = context != null ? context.getApplicationContext() : null;
		this.requestToken = requestToken;
		this.secretKey = secretKey;
		this.options = options;

		this.jbcpService = null;
		this.serviceConnection = null;
		this.fireEventListener = null;
		this.updateEventsListener = null;
		this.updateContentsListener = null;
		this.shouldUpdateEventsListener = null;
		this.shouldUpdateContentsListener = null;
		this.beaconEventListener = null;
		this.jbcpExceptionListener = null;
		this.eventLog = null;
		// Static fields are reset together with the instance fields. A scan that an older instance
		// marked as started therefore reads as stopped.
		scanStarted = false;
        this.isServiceStartWithScanStarting = false;
        serviceCallback = null;
        jbcpScanServiceExceptionCallback = null;
        serviceCallbackHandler = null;
		this.lastCustomLogTime = 0;
		this.startStopInProgress = false;

		// -1 marks that no scan has been tried yet.
		startScanServicingResult = -1;
	}

	/**
	 * Beacappの接続先を取得します(推奨されません)。
	 * 
	 * @return Beacappの接続先を指したURL
	 * @deprecated 代わりに {@link JBCPManager#getManager(android.content.Context, java.lang.String, java.lang.String, java.util.Map, boolean)} と {@link JBCPManager#setBeaconEventListener(com.galdelia.BeaconEventListener)}　を使って下さい。
	 **/
	@Deprecated
	public static String getApiHostUrl() {
		return Activation.getHostUrl();
	}

	/**
	 * Beacappの接続先を設定します(推奨されません)。
	 * 
	 * @param apiHostUrl
	 *            Beacappの接続先を指したURL
	 * @deprecated 代わりに {@link JBCPManager#getManager(android.content.Context, java.lang.String, java.lang.String, java.util.Map, boolean)} と {@link JBCPManager#setBeaconEventListener(com.galdelia.BeaconEventListener)}　を使って下さい。
	 **/
	@Deprecated
	public static void setApiHostUrl(String apiHostUrl) {
		Activation.setHostUrl(apiHostUrl);
	}

	private static JBCPManager jbcpManager = null;

	/**
	 * 初回起動時には必ずインターネットに接続されている必要があります。必ずビーコンイベントの受信・スキャンを開始する前に呼び出す必要があります。また毎回のアプリ起動時に呼び出すことを推奨します。
	 * @param context Android SDK のContextを渡して下さい
	 * @param requestToken Beacappから与えられるRequestToken。
	 * @param secretKey Beacappから与えられるSecretKey。
	 * @param options テスト用の特殊オプション（現在は特に必要なし)
	 * @return {@link JBCPManager} のインスタンス。
	 * @throws JBCPException {@link JBCPException#getErrorCode()}とFAQを参照して下さい。
	 * @see #getManager(android.content.Context, java.lang.String, java.lang.String, java.util.Map, boolean) 
	 **/
	public static JBCPManager getManager(Context context, String requestToken,
			String secretKey, Map<String, Object> options) throws JBCPException {
		// Passes recreate=false, so an existing manager is returned without activating again.
		return getManager(context, requestToken, secretKey, options, false);
	}

	/**
	 * Beacappとの通信・認証を行います。
	 * 
	 * 初回起動時には必ずインターネットに接続されている必要があります。必ずビーコンイベントの受信・スキャンを開始する前に呼び出す必要があります。また毎回のアプリ起動時に呼び出すことを推奨します。
	 * 
     * recreate=trueを与えることは、ユーザ認証情報、端末Bluetooth認証情報を再取得します。ユーザ認証情報はrequestTokenが変更された時に推奨時に用いられます。端末Bluetooth認証情報はBluetoothアダプターのMacアドレスが変化した時のみ推奨されます。通常のアプリ起動時にはfalseを与えて下さい。
     *
	 * @param context Android SDK のContextを渡して下さい
	 * @param requestToken Beacappから与えられるRequestToken
	 * @param secretKey Beacappから与えられるsecretToken
	 * @param options テスト用の特殊オプション（現在は特に必要なし)
	 * @param recreate 認証情報を再取得するか否か
	 * @return {@link JBCPManager} のインスタンス
	 * @throws JBCPException {@link JBCPException#getErrorCode()}とFAQを参照して下さい。
	 * @see {@link JBCPManager#getManager(Context, String, String, Map)}	 
	 **/
	public static JBCPManager getManager(Context context, String requestToken,
			String secretKey, Map<String, Object> options, boolean recreate)
			throws JBCPException {
		
		// Runs before the singleton check, so the device must pass it on every call, even when a
		// manager already exists.
		checkEnvironment(context);
		
		// An existing manager with a context is reused, and the new token, key and options are not
		// stored on it. With recreate only Activation runs again. A placeholder from getManager()
		// has no context, so it is replaced here.
		if (jbcpManager != null && jbcpManager.context != null){
            if (recreate) {
                Activation.execute(context, requestToken, secretKey, recreate);
            }
			return jbcpManager;	
		}
		
		// jbcpManager is assigned only at the end, so an exception in any step before that leaves
		// the previous static value in place. The constructor still resets the shared static scan
		// state.
		JBCPManager manager = new JBCPManager(context, requestToken, secretKey, options);
		
		Activation.execute(context, requestToken, secretKey, recreate);

		/* SDK Log */
		manager.eventLog = new EventLog(manager,
				new EventLog.EventLogListener() {
					// Reads the static jbcpManager, not the local manager. Error code 0 calls
					// onLogSend and any other code passes the exception to onLogError.
					public void onSend(int errorCode, int resultCode, Exception exception) {
						if (jbcpManager.logEventListener != null) {
							if (errorCode == 0) {
								jbcpManager.logEventListener.onLogSend();
							} else {
								jbcpManager.logEventListener.onLogError(exception);
							}
						}
					}
				}, "App");
		// start, send and stop bracket a single log send. customLog uses the same pattern.
		manager.eventLog.start();
		manager.eventLog.sdkInitLog();
		manager.eventLog.stop();
		Log.i(TAG,"Galdelia SDK was initialized");

		jbcpManager = manager;

		return jbcpManager;
	}
	
	/**
	 * Failure codes: 1005 when BLE is not available or there is no adapter, 1006 when Bluetooth is
	 * off, and 1008 when location is not granted. For example, GPS_INTERVAL=0 skips the permission
	 * check entirely.
	 */
	private static void checkEnvironment(Context context) throws JBCPException{
		
		if (!context.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_BLUETOOTH_LE)) {
			throw new JBCPException(1005,
					UtilMessage.BLUETOOTH_LE_NOT_SUPPORTED.getString());
		}

		BluetoothAdapter bluetoothAdapter = BluetoothAdapter
				.getDefaultAdapter();
		if (bluetoothAdapter == null) {
			throw new JBCPException(1005,
					UtilMessage.BLUETOOTH_LE_NOT_SUPPORTED.getString());
		}
		if (!bluetoothAdapter.isEnabled()) {
			throw new JBCPException(1006,
					UtilMessage.BLUETOOTH_LE_NOT_ENABLED.getString());
		}

		// 属性GPSがtrueの場合のみGPS利用チェック
		if (GPS_INTERVAL > 0) {
			// Permissions are granted at run time from API 23. Either fine or coarse location is
			// enough to pass.
			if (Build.VERSION.SDK_INT >= 23) {
				if( (context.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)!=PackageManager.PERMISSION_GRANTED)
				 && (context.checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION)!=PackageManager.PERMISSION_GRANTED)){
					throw new JBCPException(1008,
							UtilMessage.GPS_NOT_AUTHORIZED.getString());
				}
			}
		}
		
	}

	/**
	 * インスタンスのJBCPManagerを返却します
	 * {@link #getManager(Context, String, String, Map)}でInstanceを作成している場合のみ有効
	 * 
	 * @return 初期化されているJBCPManager
	 **/
	public static JBCPManager getManager() {
		// Builds a context-less placeholder when none exists yet. A later getManager with a
		// context replaces it, because the check in that method needs a non-null context.
		if (jbcpManager == null){
			jbcpManager = new JBCPManager();
		}
		return jbcpManager;
	}

	/**
	 * Set your app package name
	 * @param package name for this app
	 **/
	public static void setPackageName(String packageName) {
		JBCPManager.packageName = packageName;
	}

	/**
	 * Get package name
	 * @return package name
	 **/
	public static String getPackageName() {
		return packageName;
	}

	/**
	 * Set proxy URL and port number
	 * @param proxy URL and port number
	 **/
	public static void setProxy(String proxyUrl, int port) {
		JBCPManager.proxyUrl = proxyUrl;
		JBCPManager.proxyPort = port;
	}

	/**
	 * Get proxy URL
	 * @return URL
	 **/
	public static String getProxyUrl() {
		return proxyUrl;
	}
	
	/**
	 * Get proxy Port
	 * @return port number
	 **/
	public static int getProxyPort() {
		return proxyPort;
	}

	/**
	 * イベント情報を最新に更新します。
	 * @exception JBCPException
	 */
	public void startUpdateEvents() throws JBCPException {
		
		checkSdkStatus();
		// A second call made while another operation is running returns at once, so the caller
		// gets no error and no callback.
		synchronized (startStopInProgress) {
			if (startStopInProgress){
				return;
			}
			startStopInProgress = true;
		}

		// doInBackground runs off the main thread, and onPostExecute runs back on the thread that
		// owns the task.
		new AsyncTask<Void, Void, Integer>() {
			private JBCPException error = null;

			@Override
			protected Integer doInBackground(Void... args) {

				/* open database */
				DynamoDbAccess.open(jbcpManager.context, jbcpManager,
						Activation.getInstance());
				
				// doInBackground always returns 0, so the real outcome travels through the error
				// field to onPostExecute.
				error = DynamoDbAccess.updateEventData();
				/* close database */
				DynamoDbAccess.close();

				return 0;
			}

			@Override
			protected void onPostExecute(Integer status) {

				// The flag is cleared before the listener runs, so the listener may start another
				// operation right away.
				JBCPManager.this.startStopInProgress = false;
				jbcpManager.onFinishEventsRead(error);
			}
		}.execute();
	}

	/**
	 * コンテンツ情報を最新に更新します。
	 * @exception JBCPException
	 */
	public void startUpdateContents() throws JBCPException {

		checkSdkStatus();
		synchronized (startStopInProgress) {
			if (startStopInProgress){
				return;
			}
			startStopInProgress = true;
		}

		new AsyncTask<Void, Void, Integer>() {
	
			@Override
			protected Integer doInBackground(Void... args) {
	
				/* open database */
				DynamoDbAccess.open(jbcpManager.context, jbcpManager,
						Activation.getInstance());
				
				/* close database */
				DynamoDbAccess.close();
	
				return 0;
			}
	
			@Override
			protected void onPostExecute(Integer status) {

				// Only the guard flag is cleared here, and no listener is notified.
				JBCPManager.this.startStopInProgress = false;
			}
		}.execute();
	}

	/**
	 * イベント発火時に呼び出される、ビーコン受信サービスへのリスナーを指定します。
	 * 
	 * @param fireEventListener
	 * @exception JBCPException
	 **/
	public void setFireEventListener(FireEventListener fireEventListener) throws JBCPException {
		// Every listener setter needs an initialized manager, or it throws 1001.
		checkSdkStatus();
		this.fireEventListener = fireEventListener;
	}

	/**
	 * イベント情報を更新処理が実行された時に呼び出されるリスナーを指定します。
	 * 
	 * @param updateEventsListener
	 * @exception JBCPException
	 **/
	public void setUpdateEventsListener(UpdateEventsListener updateEventsListener) throws JBCPException {
		checkSdkStatus();
		this.updateEventsListener = updateEventsListener;
	}

	/**
	 * コンテンツ情報を更新処理が実行された時に呼び出されるリスナーを設定します。
	 * 
	 * @param updateContentsListener
	 * @exception JBCPException
	 **/
	public void setUpdateContentsListener(UpdateContentsListener updateContentsListener) throws JBCPException {
		checkSdkStatus();
		this.updateContentsListener = updateContentsListener;
	}

	/**
	 * イベント情報を更新して良いタイミングを指定するリスナーを設定します。
	 * 
	 * @param shouldUpdateEventsListener
	 * @exception JBCPException
	 **/
	public void setShouldUpdateEventsListener(ShouldUpdateEventsListener shouldUpdateEventsListener) throws JBCPException {
		checkSdkStatus();
		this.shouldUpdateEventsListener = shouldUpdateEventsListener;
	}

	/**
	 * コンテンツ情報を更新して良いタイミングを指定するリスナーを設定します。
	 * 
	 * @param shouldUpdateContentsListener
	 * @exception JBCPException
	 **/
	public void setShouldUpdateContentsListener(ShouldUpdateContentsListener shouldUpdateContentsListener) throws JBCPException {
		checkSdkStatus();
		this.shouldUpdateContentsListener = shouldUpdateContentsListener;
	}

	/**
	 * ログが送信された時に呼び出されるリスナーを設定します。
	 * 
	 * @param logEventListener
	 * @exception JBCPException
	 **/
	public void setLogEventListener(LogEventListener logEventListener) throws JBCPException {
		checkSdkStatus();
		this.logEventListener = logEventListener;
	}

	/**
	 * ビーコンイベントを受け取るリスナーを設定します。
	 * 
	 * @param beaconEventListener
	 * @exception JBCPException
	 **/
	public void setBeaconEventListener(BeaconEventListener beaconEventListener) throws JBCPException {
		checkSdkStatus();
		this.beaconEventListener = beaconEventListener;
	}

	/**
	 * サービスからの通知を受け取るリスナーを設定します。
	 * 
	 * @param serviceNotificationListener
	 * @exception JBCPException
	 **/
	public void setServiceNotificationListener(ServiceNotificationListener serviceNotificationListener) throws JBCPException {
		checkSdkStatus();
		this.serviceNotificationListener = serviceNotificationListener;
	}

	/**
	 * 例外のリスナーを設定します。
	 * 
	 * @param jbcpExceptionListener
	 * @exception JBCPException
	 **/
	public void setJBCPExceptionListener(JBCPExceptionListener jbcpExceptionListener) throws JBCPException {
		checkSdkStatus();
		this.jbcpExceptionListener = jbcpExceptionListener;
	}

	/**
	 * イベント発火のフィルタを実装します。
	 * 
	 * BeaconEventFilterのfilterBeaconEventメソッドを実装します。
	 * SDKのビーコンスキャンを行っているService内部でフィルター処理されるので、余計なイベントを受け取りません。
	 * ただし、filterBeaconEventメソッド内で内部のstaticな変数を変更するような
	 * 実装を行った場合は、動作を保証することはできません。
	 * 
	 * 
	 * @param beaconEventFilter
	 * @see BeaconEventFilter
	 **/
	public void setBeaconEventFilter(BeaconEventFilter beaconEventFilter) throws JBCPException {
		checkSdkStatus();
		this.beaconEventFilter = beaconEventFilter;
		// When the service is already bound, the filter is pushed now. Otherwise
		// onServiceConnected applies the stored field once the binding completes.
		if (this.jbcpService != null) {
			try {
				if (this.beaconEventFilter != null) {
					this.jbcpService.setBeaconEventFilter(new JBCPBeaconEventFilterAIDL.Stub() {
								public boolean filterBeaconEvent(BeaconEvent beaconEvent) throws RemoteException {
									// Reads the field on every call, so the current filter is
									// used.
									return JBCPManager.this.beaconEventFilter.filterBeaconEvent(beaconEvent);
								}
					});
				} else {
					jbcpService.setBeaconEventFilter(null);
				}
			} catch (RemoteException e) {
				e.printStackTrace();
				// The field was already updated before this throw, so the local filter and the
				// service can disagree.
				JBCPException jbcpException = new JBCPException(1013,
						UtilMessage.REMOTE_EXCEPTION.getString(), e.getStackTrace());
				throw jbcpException;
			}
		}
	}

	/**
	 * Measured Power を設定します。
	 * -120から-20の範囲外の値は無視されます。
	 * 
	 * @param txPower  Measured Power
	 **/
	public void setMeasuredPower(int txPower) {
		// Only values from -120 to -20 inclusive are kept. For example, -59 is stored, while -10
		// and -121 leave BASE_TX_POWER unchanged. The new value reaches the service only at the
		// next scan start.
		if (txPower<=-20 && txPower >=-120){
			BASE_TX_POWER = txPower;
		}
	}

	/**
	 * Sent to the service in startScanServicing before each scan start. It stays null until it is
	 * set.
	 */
	private String partitionKey;
	/**
	 * パーティションキーを設定します
	 * 
	 * @param partitionKey
	 *            パーティションキー
	 **/
	public void setPartitionKey(String partitionKey) {
		this.partitionKey = partitionKey;
	}

	private void checkSdkStatus() throws JBCPException {
		// The first check looks at the static singleton and the others at this instance, so both a
		// published manager and this instance's context and credentials must be present.
		if (jbcpManager == null || 
				this.context == null || this.requestToken == null || this.secretKey == null) {
			throw new JBCPException(1001, "");
		}
	}	

	public void onProgressEventsRead(int successCount, int missedCount) {
		
		if (updateEventsListener != null) {
			updateEventsListener.onProgress(successCount, missedCount);
		}
	}

	/**
	 * After a successful read with a bound service, the device is checked again and the service
	 * reloads its events. Any failure in those steps replaces the error.
	 */
	public void onFinishEventsRead(JBCPException jbcpException) {

		try {
			if (jbcpException == null && jbcpService != null) {
				checkEnvironment(jbcpManager.context);
				jbcpService.updateEvent();
			}
		} catch (JBCPException e) {
			jbcpException = e;
		} catch (RemoteException remoteException) {
			// A binder failure becomes code 1002, with the RemoteException kept as its cause.
			jbcpException = new JBCPException(1002,
					"");
			jbcpException.initCause(remoteException);
		}

		if (updateEventsListener != null) {
			// The listener always receives an exception object, and code 0 stands for success.
			updateEventsListener.onFinished(jbcpException == null ? new JBCPException(0, "") : jbcpException);
		}
	}


	/**
	 * 認証情報を強制的に更新します
	 * 
	 * リモートホストから認証情報を再取得します
	 * このメソッドによる実行は推奨されません。
	 * 通常ユーザによる実行は、引数をfalseにしてください。
	 * 
	 * @param force boolean 再取得実行の可否
	 * @exception JBCPException
	 * @deprecated
	 */
	@Deprecated
	public void refreshCredentials(boolean force)
			throws JBCPException {

		Activation activation = Activation.getInstance();
		
		// Does nothing when no Activation instance exists.
		if (activation != null) activation.refresh(force);
	}

	/**
	 * 最新のBeaconEventを返します。
	 * 
	 * @return 最新のBeaconEventのマップ
	 * @exception JBCPException
	 */
	public Map<String, List<Event>> getLatestBeaconEventMap()
			throws JBCPException {

		return DynamoDbAccess.getLatestBeaconEventMap();
	}

	/**
	 * 認証情報に含まれているデバイス識別子を取得します。
	 * 
	 * 
	 * @return デバイス識別子
	 * @see {@link JBCPManager#getManager(Context, String, String, Map)}	 
	 **/
	public String getDeviceIdentifier() {

		Activation activation = Activation.getInstance();
		// The identifier is the user_id field of the current Activation.
		String deviceIdentifier = activation.user_id;
		
		return deviceIdentifier;
	}

	public FireEventListener getFireEventListener() {
		return fireEventListener;
	}

	public UpdateEventsListener getUpdateEventsListener() {
		return updateEventsListener;
	}

	public UpdateContentsListener getUpdateContentsListener() {
		return updateContentsListener;
	}

	public ShouldUpdateEventsListener getShouldUpdateEventsListener() {
		return shouldUpdateEventsListener;
	}

	public ShouldUpdateContentsListener getShouldUpdateContentsListener() {
		return shouldUpdateContentsListener;
	}

	public JBCPExceptionListener getJbcpExceptionListener() {
		return jbcpExceptionListener;
	}

	public BeaconEventListener getTargetBeaconEventListener() {
		return beaconEventListener;
	}


	/**
	 * ビーコンスキャンサービスを開始します。
	 * ビーコンイベントを受信するためにはスキャンを開始する必要があります。
	 * 
	 * 
	 * @see #startScan()
	 **/
	public synchronized void startJbcpService() throws JBCPException {

		// The device is checked before the guard, so these exceptions are thrown even while
		// another operation is running.
		checkSdkStatus();
		checkEnvironment(jbcpManager.context);

		synchronized (startStopInProgress) {
			if (startStopInProgress){
				return;
			}
			startStopInProgress = true;
		}
		// Binding starts only when there is neither a service nor a pending connection. Otherwise
		// the flag is released and the call does nothing.
		if (jbcpService == null && serviceConnection == null) {
			this.isServiceStartWithScanStarting = false;
			startJbcpServiceWithOption();
		} else {
			this.startStopInProgress = false;
		}

	}

	private synchronized void startJbcpServiceWithOption() throws JBCPException {
		Log.i(TAG, "JBCPService is starting");

		// The local store is opened only to test for events. If none exist, 1001 is thrown, so
		// events must be loaded with startUpdateEvents before the service can start.
		DynamoDbAccess.open(jbcpManager.context, jbcpManager, Activation.getInstance());

		DynamoDbAccess dynamodb = DynamoDbAccess.getInstance();

		if (!dynamodb.isEventExists()) {
			dynamodb.close();
			startStopInProgress = false;

			throw new JBCPException(1001, "イベント情報が取得されていない可能性があります");
		}

		dynamodb.close();
		
		try {
			// new Handler() uses the current thread's Looper and throws on a thread without one.
			// The catch at the end of this method turns that into 1007.
			serviceCallbackHandler = new Handler();
			
			// Every method here posts to serviceCallbackHandler, so listeners run on the thread
			// that started the service and not on the binder thread.
			serviceCallback = new JBCPServiceCallbackAIDL.Stub() {
				public void onFireEvent(final String jsonFireEvent) throws RemoteException {
					
					serviceCallbackHandler.post(new Runnable() {
						public void run() {
							if(scanStarted && jbcpManager.fireEventListener != null ){
								try {
									// The service sends the fire event as a JSON string. A parse
									// failure goes to the exception listener as code 1014.
									JSONObject jsonObject = new JSONObject(jsonFireEvent);
									jbcpManager.fireEventListener.fireEvent(jsonObject);
								} catch (JSONException e) {
									e.printStackTrace();
									JBCPException jbcpException = new JBCPException(1014,
											UtilMessage.JSON_EXCEPTION.getString(), e.getStackTrace());
									if (jbcpExceptionListener != null) {
										jbcpExceptionListener.catchException(jbcpException);
									}
								}
							}
						}
					});
				}
				public void targetBeaconDetected(final BeaconEvent beaconEvent) throws RemoteException {
					
					serviceCallbackHandler.post(new Runnable() {
						public void run() {
							if(scanStarted && jbcpManager.beaconEventListener != null ){
								jbcpManager.beaconEventListener.targetBeaconDetected(beaconEvent);
							}
						}
					});
				}
				// Delivered even when no scan is marked as started, unlike target beacons.
				public void nonTargetBeaconDetected(final BeaconEvent beaconEvent) throws RemoteException {
					
					serviceCallbackHandler.post(new Runnable() {
						public void run() {
							if(jbcpManager.beaconEventListener != null ){
								jbcpManager.beaconEventListener.nonTargetBeaconDetected(beaconEvent);
							}
						}
					});
				}
				public void serviceNotification(final String message) throws RemoteException {
					
					serviceCallbackHandler.post(new Runnable() {
						public void run() {
							if(jbcpManager.serviceNotificationListener != null ){
								jbcpManager.serviceNotificationListener.onNotification(message);
							}
						}
					});
				}
				public void onLogSend(final int errCode, 
						               final int result, 
						               final String message) {
					
					serviceCallbackHandler.post(new Runnable() {
						public void run() {
							if (jbcpManager.logEventListener != null) {
								if (errCode == 0) {
									jbcpManager.logEventListener.onLogSend();
								} else {
									// A failed send from the service reaches the log listener as a
									// JBCPLogException with code 500 and the service's message.
									JBCPLogException logException = new JBCPLogException(500,message);
									jbcpManager.logEventListener.onLogError(logException);
								}
							}
						}
					});
				}
			};

			// Unlike the callbacks above, this one is not posted to the Handler, so the exception
			// listener runs on the binder thread. For example, errCode 2 gives a message ending in
			// ", code:2".
			jbcpScanServiceExceptionCallback = new JBCPScanServiceExceptionCallbackAIDL.Stub() {
				public void onCatchException(final int errCode, final String message) {
					if (jbcpExceptionListener != null) {
						jbcpExceptionListener.catchException(new JBCPException(
								 1007,
								 UtilMessage.START_SCAN_FAILED.getString() 
								 + ", code:" + errCode));
					}
				}
			};

			// Binding is asynchronous, so startJbcpServiceWithOption returns before this runs. The
			// setup order is callbacks, filter, credentials, event refresh, additional log, and
			// then the scan if one was requested.
			serviceConnection = new ServiceConnection() {
				public void onServiceConnected(ComponentName className,
						IBinder binder) {
					Log.i(TAG,"JBCPService was started");
					jbcpService = JBCPServiceAIDL.Stub.asInterface(binder);
					try {
						jbcpService.setCallback(serviceCallback);
						jbcpService.setExceptionCallback(jbcpScanServiceExceptionCallback);

						if (beaconEventFilter != null) {
							jbcpService.setBeaconEventFilter(new JBCPBeaconEventFilterAIDL.Stub() {

									public boolean filterBeaconEvent(BeaconEvent beaconEvent)
											throws RemoteException {

										return beaconEventFilter
												.filterBeaconEvent(beaconEvent);
									}
								});
						} else {
							jbcpService.setBeaconEventFilter(null);
						}

						Activation activation = Activation.getInstance();
						
						// The service receives the whole set of Activation credentials and the
						// host URL in one parcel.
						ActivationInfo activationInfo = new ActivationInfo(
								activation.aws_access_key_id,
								activation.aws_secret_access_key,
								activation.aws_session_token, 
								activation.user_id,
								activation.kinesis_stream,
								activation.kinesis_hash, 
								activation.requestToken, 
								activation.secretToken,
								Activation.getHostUrl());
						
						jbcpService.sendActivationInfo(activationInfo);
						
						DynamoDbAccess dynamodb = DynamoDbAccess.getInstance();
						// When the local store reports no events, the service is asked to load
						// them itself.
						if (!dynamodb.isEventExists()) {
							jbcpService.updateEvent();
						}
						jbcpService.setAdditionalLog(eventLog
								.getAdditionalLog());
				        // When startScan caused the binding, the scan starts here. Because this
				        // runs in a callback, a failure goes to the exception listener instead of
				        // being thrown.
				        if (isServiceStartWithScanStarting){
							startScanServicingResult = startScanServicing();
							if (startScanServicingResult == 0){
								scanStarted = true;
							} else {
								scanStarted = false;
				                Log.e(TAG,"startScanServicingResult: "+startScanServicingResult);
							}
							
							if (!scanStarted && jbcpExceptionListener != null) {
								jbcpExceptionListener.catchException(new JBCPException(
										 1007,
										 UtilMessage.START_SCAN_FAILED.getString() 
										 + ", "+ startScanServicingResult));
							}
							Log.i(TAG, "scan service is ready");
				        }
					} catch (RemoteException e) {
						e.printStackTrace();
						if (jbcpExceptionListener != null) {
							JBCPException jbcpException = new JBCPException(1013,UtilMessage.REMOTE_EXCEPTION.getString(),e.getStackTrace());
							jbcpExceptionListener.catchException(jbcpException);
						}
					} catch (Exception e) {
						if (jbcpExceptionListener != null) {
							JBCPException jbcpException = new JBCPException(1007,UtilMessage.START_SCAN_FAILED.getString(), e.getStackTrace());
							jbcpExceptionListener.catchException(jbcpException);

						}
					}
					// Cleared whatever happened above, which ends the guard that startJbcpService
					// or startScan set.
					startStopInProgress = false;
				}
				
				// Clears every binding field so that a later start call binds again. Listeners and
				// scanStarted are reset, and the guard is released.
				public void onServiceDisconnected(ComponentName className) {
					Log.i(TAG,"JBCPService was disconnected");
					context
							.unbindService(serviceConnection);
					scanStarted = false;
					serviceCallback = null;
					serviceCallbackHandler = null;
					serviceConnection = null;
					jbcpService = null;

					startStopInProgress = false;
				}
			};

			Intent serviceIntent = new Intent(context,JBCPScanService.class);
			// BIND_AUTO_CREATE creates the service if it is not running. The call returns at once,
			// and onServiceConnected follows later.
			context.bindService(serviceIntent, serviceConnection,Context.BIND_AUTO_CREATE);

		} catch (Exception e) {
			// Any setup failure clears the connection and the guard before it is thrown as 1007,
			// with the original exception kept as its cause.
			serviceConnection = null;
			startStopInProgress = false;
			JBCPException jbcpException = new JBCPException(1007,e.getMessage());
			jbcpException.initCause(e);

			throw jbcpException;
		}
	}

	/**
	 * ビーコンスキャンを開始します。
	 * ビーコンイベントを受信するためにはスキャンを開始する必要があります。
	 * 
	 * パーティションキーが設定されていれば、ここでJBCPServiceAIDLへ設定されます。
	 * @see #startJbcpService()
	 **/
	public synchronized void startScan() throws JBCPException {
		Log.i(TAG, "scan service is starting");
		
		checkSdkStatus();
		checkEnvironment(jbcpManager.context);

		synchronized (startStopInProgress) {
			if (startStopInProgress) {
				return;
			}
			startStopInProgress = true;
		}
		
		// A scan that is already running makes this a no-op.
		if (scanStarted) {
            this.startStopInProgress = false;
			return;
		}

		// With no service bound, this call returns before scanning begins. The result arrives
		// later in onServiceConnected, and a failure is reported only through the exception
		// listener.
		if (jbcpService == null) {
            this.isServiceStartWithScanStarting = true;
            startJbcpServiceWithOption();
		} else {
			// With a bound service the scan starts at once, and a non-zero result is thrown as
			// 1007 with that result in the message.
			startScanServicingResult = startScanServicing();
			if (startScanServicingResult == 0){
				scanStarted = true;
			} else {
				scanStarted = false;
                Log.e(TAG,"startScanServicingResult: "+startScanServicingResult);
			}

			this.startStopInProgress = false;
			if (!scanStarted) {
				throw new JBCPException(
						 1007,
						 UtilMessage.START_SCAN_FAILED.getString() 
						 + ", "+ startScanServicingResult);
			}
			Log.i(TAG, "scan service is ready");
		}

		return;
	}	
	
	/**
	 * Parameters and the partition key are sent before every start, so changes made since the last
	 * scan take effect. Callers treat a return of 0 as success.
	 */
	private synchronized int startScanServicing(){
		
		if (jbcpService == null) return UtilMessage.JBCPSERVICE_IS_NULL.getCode();
		
		try {
			jbcpService.setScanParameter(makeParameter());
			jbcpService.setPartitionKey(partitionKey);
			return jbcpService.startScan();
		} catch (RemoteException e) {
			e.printStackTrace();
			return UtilMessage.REMOTE_EXCEPTION.getCode();
		}
	}

	private JBCPServiceParameter makeParameter(){
		
		// Takes a snapshot of the static tuning values and the storage settings at call time.
		return new JBCPServiceParameter(
				BASE_TX_POWER,
				DISTANCE_IMMEDIATE,
				DISTANCE_NEAR,
				DISTANCE_FAR,
				SCAN_MODE,
				GPS_INTERVAL,
				GPS_DISTANCE,
				DISTANCE_CALCULATION_TYPE,
				packageName,
				proxyUrl,
				proxyPort,
				maxStorageSize,
				logStorageDir.getAbsolutePath());
		
	}

	/**
	 * ビーコンスキャンサービスを停止します。
	 **/
	public synchronized void stopJbcpService() throws JBCPException {
		Log.i(TAG, "JBCPService is stopping");
		
		// stopScan resets scanStarted in its finally block before it may call back into this
		// method, which keeps the two methods from recursing.
		if (scanStarted){
			stopScan();
		}
		
		if (jbcpService != null) {
			try {
				// A binder failure here is thrown as 1013 before unbindService runs, so the
				// binding and its fields stay in place.
				jbcpService.removeCallback();
			} catch (RemoteException e) {
				e.printStackTrace();
				JBCPException jbcpException = new JBCPException(
						1013,
						UtilMessage.REMOTE_EXCEPTION.getString(), e
								.getStackTrace());

				throw jbcpException;
			}

			context
					.unbindService(serviceConnection);
			
			if (jbcpManager.serviceNotificationListener != null) {
				// Called directly on the caller's thread, not through the Handler, with a fixed
				// message.
				jbcpManager.serviceNotificationListener.onNotification("JBCPScanService was stopped");
			}

			serviceCallback = null;
			serviceCallbackHandler = null;
			serviceConnection = null;
			jbcpService = null;
		}
	
	}
	
	/**
	 * ビーコンスキャンを停止します。
	 **/
	public synchronized void stopScan() throws JBCPException {
		Log.i(TAG, "scan service is stopping");
		checkSdkStatus();

		// This early return sits outside the try, so a call turned away by the guard skips the
		// finally block.
		synchronized (startStopInProgress) {
			if (startStopInProgress){
				return;
			}
			startStopInProgress = true;
		}

		try {
			// The device check is inside the try, so even when Bluetooth is off the finally block
			// still clears scanStarted and the guard.
			checkEnvironment(jbcpManager.context);
			if (jbcpService != null){
				jbcpService.stopScan();
			}
			
		} catch (RemoteException e) {
			e.printStackTrace();
			JBCPException jbcpException = new JBCPException(1013,UtilMessage.REMOTE_EXCEPTION.getString(),e.getStackTrace());
			
			throw jbcpException;
		
		} catch (JBCPException jbcpException){
			jbcpException.printStackTrace();
			throw jbcpException;
		
		} finally {
			Log.i(TAG, "scan service was stopped");
			scanStarted = false;
			startStopInProgress = false;

			// When startScan created the binding, stopping the scan also unbinds the service,
			// after scanStarted was already cleared.
			if (this.isServiceStartWithScanStarting) {
				stopJbcpService();
				this.isServiceStartWithScanStarting = false;
			}
		}
	
	}

	/**
	 * サービスが起動しているか確認します。
	 * 
	 * @return Service起動していればtrue
	 **/
	public static boolean isServiceRunning(Context context) {
		if (context == null) return false;
		
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Looks for JBCPScanService by class name in the system's running-service list. context
		// null returns false.
		for ( ActivityManager.RunningServiceInfo listService : manager.getRunningServices(Integer.MAX_VALUE)) {
			if ( listService.service.getClassName().equals(SERVICE_NAME)) {
				return true;
			}
		}
		return false;
	}


	/**
	 * サービスが起動しているか確認します。
	 * 
	 * @return Service起動していればtrue
	 **/
	public boolean isServiceRunning() {
		if (this.context == null) return false;
		
		ActivityManager manager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
		for ( ActivityManager.RunningServiceInfo listService : manager.getRunningServices(Integer.MAX_VALUE)) {
			if ( listService.service.getClassName().equals(SERVICE_NAME)) {
				return true;
			}
		}
		return false;
	}


    /**
	 * リモートログに仕込む追加値を設定します。
	 * 1000バイト以下で、以下の禁止記号を含まない必要があります。
	 * \|<|>|!|"|#|\$|%|&|'|\(|\)|\-|\^|~|\||\[|\]|\{|\}|`|@|\*|:|;|_|\?|>|<
	 * 条件を満たさない場合には、JBCPExceptionが発生します。
	 * 
	 * @param additionalLog 取得したいリモートログの追加情報
	 **/
	public void setAdditonalLog(String additionalLog) throws JBCPException {
		checkSdkStatus();
		checkLogValue(additionalLog);

		// Stored on eventLog for this process's own logs and passed to the service whenever it
		// connects. A bound service also receives it now.
		this.eventLog.setAdditionalLog(additionalLog);
		if (jbcpService != null) {
			try {
				jbcpService.setAdditionalLog(additionalLog);
			} catch (RemoteException e) {
				e.printStackTrace();
				JBCPException jbcpException = new JBCPException(
						1013,
						UtilMessage.REMOTE_EXCEPTION.getString());
				jbcpException.setStackTrace(e.getStackTrace());
				throw jbcpException;
			}
		}
	}

	/**
	 * カスタムのログを送信することができます。
	 * 1000バイト以下で、以下の禁止記号を含まない必要があります。
	 * \|<|>|!|"|#|\$|%|&|'|\(|\)|\-|\^|~|\||\[|\]|\{|\}|`|@|\*|:|;|_|\?|>|<
	 * 条件を満たさない場合、または1秒以内に連続して呼び出した場合には、JBCPExceptionが発生します。
	 * 
	 * @param message リモートログに表示したいカスタム値
	 **/
	public void customLog(String message) throws JBCPException {
		checkSdkStatus();
		checkLogValue(message);

		long timeNow = System.currentTimeMillis();
		// Rejects a call made less than 1000 ms after the last accepted one. For example, after
		// 10,000 a call at 10,500 fails with 1010, while one at 11,000 passes. A rejected call
		// does not move the timestamp.
		if (lastCustomLogTime + 1000 > timeNow) {
			throw new JBCPException(1010, UtilMessage.TOO_FREQUENT_LOG.getString());
		}
		lastCustomLogTime = timeNow;
		// Uses the static singleton's eventLog, not this instance's.
		jbcpManager.eventLog.start();
		jbcpManager.eventLog.customLog(message);
		jbcpManager.eventLog.stop();
	}


    private static boolean checkLog(final String data)
            throws UnsupportedEncodingException {

        String LIMIT_CHARACTER_REGEX = ".*[\\\\|<|>|!|\\|\"|#|\\$|%|&|'|\\(|\\)|\\-|\\^|~|\\||\\[|\\]|\\{|\\}|`|@|\\*|:|;|_|\\?|>|<].*";
        Pattern LIMIT_CHARACTER_PATTERN = Pattern.compile(LIMIT_CHARACTER_REGEX, Pattern.MULTILINE);
        int LIMIT_BYTE_SIZE = 1000;


        // matches() must fit the whole string, so the leading and trailing .* let one listed
        // character anywhere in a one-line value cause rejection.
        Matcher m = LIMIT_CHARACTER_PATTERN.matcher(data);
        if (m.matches()) {
            return false;
        }

        // The limit counts UTF-8 bytes, not characters. For example, 400 characters of three bytes
        // each make 1200 bytes and are rejected.
        int byteSize = data.getBytes("UTF-8").length;
        if (byteSize > LIMIT_BYTE_SIZE) {
            return false;
        }

        return true;
    }

    /**
     * A rejected value and an encoding failure both become code 1009, and the encoding exception
     * is kept as the cause.
     */
    private void checkLogValue(String value) throws JBCPException {
        try {
            if (!checkLog(value)) {
                throw new JBCPException(1009, UtilMessage.ILLEGAL_LOG_DATA.getString());
            }
        } catch (UnsupportedEncodingException e) {
            JBCPException jbcpException = new JBCPException(1009, UtilMessage.ILLEGAL_LOG_DATA.getString());
            jbcpException.initCause(e);
            throw jbcpException;
        }
	}

    public Location getLastLocationOnManager(){

		Location loc = null;
		try {
			// Returns null when no service is bound (the NullPointerException is caught) or when
			// the binder call fails. Otherwise it returns whatever the service reports.
			loc = jbcpService.getLastLocation();
		} catch (RemoteException e) {
		} catch (NullPointerException e){
		}

		return loc;
	}
}
