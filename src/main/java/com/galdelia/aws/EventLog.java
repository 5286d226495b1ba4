/*
 * Builds JSON log records for SDK start-up, custom messages and fired beacon events, and queues
 * them for upload to an Amazon Kinesis stream. start creates the KinesisRecorder that holds
 * records on disk. Until it runs, outLog drops records. Each record goes through outLog, which
 * saves it on a private LogThread and schedules one batched submit ten seconds later. A failed
 * submit reposts itself at the same interval. The optional EventLogListener hears the result of
 * every submit attempt.
 */
package com.galdelia.aws;

import android.location.Location;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.mobileconnectors.kinesis.kinesisrecorder.CustomKinesisStreamRecordSender;
import com.amazonaws.mobileconnectors.kinesis.kinesisrecorder.KinesisRecorder;
import com.amazonaws.mobileconnectors.kinesis.kinesisrecorder.KinesisRecorderConfig;
import com.amazonaws.mobileconnectors.kinesis.kinesisrecorder.KinesisRecorderFactory;
import com.amazonaws.mobileconnectors.kinesis.kinesisrecorder.StaticPartitionKeyGenerator;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.kinesis.AmazonKinesis;
import com.amazonaws.services.kinesis.AmazonKinesisClient;
import com.amazonaws.util.VersionInfoUtils;
import com.galdelia.JBCPLogException;
import com.galdelia.JBCPManager;
import com.galdelia.service.BeaconEvent;
import com.galdelia.service.Event;
import com.galdelia.service.GpsManager;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class EventLog {
    private static final String TAG = "EventLog";
    private static final String LOG_VERSION = "3.0";
    /**
     * Formats epoch seconds with six decimals, and uses US symbols so the separator is always a
     * dot. For example, 1700000000123 ms / 1000 becomes "1700000000.123000".
     */
    private static final DecimalFormat timeStampFormat = new DecimalFormat("0.000000", new DecimalFormatSymbols(Locale.US));
    private JBCPManager jbcpManager;
    /**
     * Shared by the three log methods, which pre-increment it, so the first record gets
     * log_sequence 1.
     */
    private long counter;
    private Activation activation;
    private KinesisRecorder kinesisRecorder;
    private Boolean is_stopping;
    /**
     * Sent as the "option" value of every eventFireLog record until it is replaced.
     */
    private String additionalLog;
    /**
     * One background thread with a looper, so record saving and every submit run one after
     * another, never in parallel.
     */
    private HandlerThread logThread;
    private Handler logHandler;
    String subDir;
    EventLogListener eventLogListener;

    public EventLog(JBCPManager jbcpManager,EventLogListener eventLogListener, String subDir) {
        this.jbcpManager = jbcpManager;
        counter = 0;
        activation = Activation.getInstance();
        kinesisRecorder = null;
        is_stopping = false;
        additionalLog = null;
        // The thread starts in the constructor, so outLog can post work before start. It still
        // drops records while kinesisRecorder is null.
        logThread = new HandlerThread("LogThread");
        logThread.start();
        logHandler = new Handler(logThread.getLooper());
        this.eventLogListener = eventLogListener;
        this.subDir = subDir;
    }

    public void start() {
        start(null);
    }

    /**
     * Each call builds a new recorder that replaces the previous one. Records go to the
     * AP_NORTHEAST_1 region either way.
     */
    public void start(String partitionKey) {
        synchronized (is_stopping) {
            is_stopping = false;
            CustomCredentialProvider credentialsProvider = new CustomCredentialProvider();
            ClientConfiguration configuration = new ClientConfiguration();
            // Proxy host and port are applied separately, so a port of 0 or less leaves the client
            // default.
            if (jbcpManager.getProxyUrl() != null) {
                configuration.setProxyHost(jbcpManager.getProxyUrl());
            }
            if (jbcpManager.getProxyPort() > 0) {
                configuration.setProxyPort(jbcpManager.getProxyPort());
            }
            // 12000 ms connection timeout for the Kinesis client.
            configuration.setConnectionTimeout(12000);
            // Records are buffered under the manager's storage directory in subDir, up to
            // getMaxStorageSize.
            File fileDir = new File(jbcpManager.getLogStorageDir(), subDir);
            KinesisRecorderConfig recorderConfig = new KinesisRecorderConfig(configuration).withMaxStorageSize(jbcpManager.getMaxStorageSize());
            AmazonKinesis kinesisClient = new AmazonKinesisClient(credentialsProvider, recorderConfig.getClientConfiguration());
            String userAgent = KinesisRecorder.class.getName() + "/" + VersionInfoUtils.getVersion();
            // A supplied key makes every record use that one partition key, through a custom
            // sender built on a client pinned to the same region. Without one, the recorder's own
            // constructor chooses the partitioning.
            if (partitionKey != null) {
                StaticPartitionKeyGenerator partitionKeyGenerator = new StaticPartitionKeyGenerator(partitionKey);
                kinesisClient.setRegion(Region.getRegion(Regions.AP_NORTHEAST_1));
                CustomKinesisStreamRecordSender sender = new CustomKinesisStreamRecordSender(kinesisClient, userAgent, partitionKeyGenerator);
                kinesisRecorder = KinesisRecorderFactory.getRecorder(fileDir, recorderConfig, sender);
            } else {
                kinesisRecorder = new KinesisRecorder(fileDir, Regions.AP_NORTHEAST_1, credentialsProvider, recorderConfig);
            }
        }
    };

    public void stop() {
        synchronized (is_stopping) {
            is_stopping = true;
        }
    }

    /**
     * Delay in ms between saving the first pending record and the submit, and between failed
     * retries.
     */
    static final int LOG_SEND_INTERVAL = 10000;
    /**
     * True while a submit is scheduled or retrying. It is read and written only on LogThread,
     * inside outLog's posted task and submit.
     */
    boolean logSendingFlag = false;
    /**
     * On success it reports onSend(0, 0, null) and clears the flag, so the next saved record
     * schedules a new submit. On any exception it reports code 500 with the cause attached and
     * reposts itself, and the flag stays true.
     */
    Runnable submit = new Runnable() {
        @Override
        public void run() {
            try {
                kinesisRecorder.submitAllRecords();
                if (eventLogListener != null){
                    eventLogListener.onSend(0, 0, null);
                }
                logSendingFlag = false;
            } catch (Exception e) {
                if (eventLogListener != null) {
                    JBCPLogException jbcpLogException = new JBCPLogException(500);
                    jbcpLogException.initCause(e);
                    eventLogListener.onSend(500, 0, jbcpLogException);
                }
                logHandler.postDelayed(submit, LOG_SEND_INTERVAL);
            }
        }
    };

    /**
     * The first null check skips posting before start. The second runs on LogThread, where the
     * recorder is read again when the task executes.
     */
    private void outLog(final String json) {
        if (kinesisRecorder != null) {
            logHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (kinesisRecorder != null) {
                        kinesisRecorder.saveRecord(json, activation.kinesis_stream);
                        // Only the first save after an idle period schedules submit. Later saves
                        // within those 10 s join the same batch.
                        if (!logSendingFlag) {
                            logHandler.postDelayed(submit, LOG_SEND_INTERVAL);
                            logSendingFlag = true;
                        }
                    }
                }
            });
        }
    }

    public void sdkInitLog() {
        String input = "";
        try {
            JSONObject json = new JSONObject();
            json.put("version", LOG_VERSION);
            json.put("request_token", activation.requestToken);
            // The counter is incremented before JSON building can fail, so a failed record still
            // uses up a sequence number.
            json.put("log_sequence", ++counter);
            json.put("os", "android");
            // Type 2 marks the SDK initialisation record. customLog uses 256 and eventFireLog uses
            // 1.
            json.put("type", 2);
            json.put("user_identifier", activation.user_id);  // アプリから渡されたID
            // Current time in ms divided by 1000.0, giving seconds with a fraction.
            json.put("timestamp", timeStampFormat.format(((double) (new Date().getTime()) / 1000)));
            json.put("option", null);
            // device_info is left out when no location is known from either source.
            JSONObject deviceJson = createCurrentLocationDictionary();
            if (deviceJson != null) {
                json.put("device_info", deviceJson);
            }
            input = json.toString();
            Log.i(TAG, "sdkInitLog: " + input);
        } catch (JSONException e) {
            Log.e(TAG, "JSON FORMAT ERROR");
        }
        // On a JSONException, input is still the initial value "" and is passed to outLog as it
        // is.
        outLog(input);
    }

    public void setAdditionalLog(String additionalLog){
        this.additionalLog = additionalLog;
    }

    public String getAdditionalLog(){
        return additionalLog;
    }

    public void customLog(String additionalInfo) {
        String input = "";
        try {
            JSONObject json = new JSONObject();
            json.put("version", LOG_VERSION);
            json.put("request_token", activation.requestToken);
            json.put("log_sequence", ++counter);
            json.put("os", "android");
            json.put("type", 256);
            json.put("user_identifier", activation.user_id); //App
            json.put("detected_beacons", null);
            json.put("event_id", null);
            json.put("timestamp", timeStampFormat.format(((double) (new Date().getTime()) / 1000)));
            // Unlike eventFireLog, the option here is the caller's argument, not additionalLog.
            json.put("option", additionalInfo);
            JSONObject deviceJson = createCurrentLocationDictionary();
            if (deviceJson != null) {
                json.put("device_info", deviceJson);
            }
            input = json.toString();
            Log.i(TAG, "customLog: " + input);
        } catch (JSONException e) {
            Log.e(TAG, "JSON FORMAT ERROR");
        }
        outLog(input);
    }

    public void eventFireLog(final BeaconEvent event, Event eventFired) {
        String input = "";
        try {
            JSONObject json = new JSONObject();
            json.put("version", LOG_VERSION);
            json.put("request_token", activation.requestToken);
            json.put("log_sequence", ++counter);
            json.put("os", "android");
            json.put("type", 1);
            json.put("user_identifier", activation.user_id); // App
            // The beacon list comes from the fired Event, matched against the triggering
            // BeaconEvent.
            json.put("detected_beacons", eventFired.getMatchedBeaconJson(event));
            json.put("event_id", eventFired.cEvent_id);
            json.put("timestamp", timeStampFormat.format(((double) (new Date().getTime()) / 1000)));
            json.put("option", additionalLog);
            JSONObject deviceJson = createCurrentLocationDictionary();
            if (deviceJson != null) {
                json.put("device_info", deviceJson);
            }
            input = json.toString();
            Log.i(TAG, "onEvent: " + input);
        } catch (JSONException e) {
            Log.e(TAG, "JSON FORMAT ERROR");
        }
        outLog(input);
    }

    /**
     * Prefers GpsManager's last fix and falls back to the manager's stored location, returning
     * null when neither exists. Coordinates are stored as strings. gps_timestamp is the fix time
     * in seconds with six decimals, so 1500 ms becomes "1.500000".
     */
    private JSONObject createCurrentLocationDictionary() throws JSONException {
        Location lastLocation = GpsManager.getlastGpsLocation();
        if (lastLocation == null && jbcpManager != null)
            lastLocation = jbcpManager.getLastLocationOnManager();
        if (lastLocation != null) {
            JSONObject json = new JSONObject();
            json.put("longitude", String.valueOf(lastLocation.getLongitude()));
            json.put("latitude", String.valueOf(lastLocation.getLatitude()));
            json.put("gps_timestamp", timeStampFormat.format(lastLocation.getTime() / 1000.0).toString());
            return json;
        } else
            return null;
    }

    /**
     * errorCode is 0 on success and 500 on a failed submit. numJson is always 0 from this class.
     */
    public interface EventLogListener {
        void onSend(int errorCode, int numJson, Exception e);
    }
}
