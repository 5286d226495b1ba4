/*
 * Keeps a local copy of beacon event definitions in sync with a remote source and serves them as a
 * parsed map. The single instance is created by open(), and the static entry points delegate to
 * it. updateEventData first reads the saved last_updated value and then loads a control item from
 * DynamoDB, using table and key settings from Activation. If an update is due, it downloads the
 * events either as a gzip body from events_url or as the concatenated "value" attributes of paged
 * DynamoDB queries. saveEvent parses and stores that data before it records the new timestamp, and
 * EventDataManager loads the stored file lazily when the map is first read.
 */
package com.galdelia.aws;

import android.content.Context;

import com.amazonaws.AmazonClientException;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.services.dynamodbv2.AmazonDynamoDBClient;
import com.amazonaws.services.dynamodbv2.model.AttributeValue;
import com.amazonaws.services.dynamodbv2.model.ComparisonOperator;
import com.amazonaws.services.dynamodbv2.model.Condition;
import com.amazonaws.services.dynamodbv2.model.QueryRequest;
import com.amazonaws.services.dynamodbv2.model.QueryResult;
import com.galdelia.JBCPException;
import com.galdelia.JBCPManager;
import com.galdelia.ShouldUpdateEventsListener;
import com.galdelia.service.Event;
import com.galdelia.service.EventManager;
import com.galdelia.util.Util;
import com.galdelia.util.UtilMessage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamoDbAccess {

    private JBCPManager jbcpManager;
    private Context context;
    /**
     * Supplies the control table name and the hash and secondary key columns and values that
     * getControlDataSub queries.
     */
    private Activation activation;

    /**
     * Filled from the events_s3_buckets string set; a null value is accepted, but an empty set
     * makes control loading fail with 1002.
     */
    private List<String> eventsS3Buckets;
    private String eventsS3Key;

    /**
     * Set from events_url on each successful control load. When it is non-null, updateEventDataSub
     * downloads over HTTP instead of querying the events table.
     */
    private String cloudFrontUrl;

    private final Object lockObject = new Object();

    // control data
    private long eventsLastUpdated;

    /**
     * Read from the control item's "enabled" attribute; when it is false, control loading stops
     * with 1002 before any event fields are read.
     */
    private boolean eventsEnabled;
    private String eventsTableName;
    /**
     * Column names and values used to query the events table; the secondary value is a prefix
     * matched with BEGINS_WITH, not an exact key.
     */
    private String eventsHashKeyCol;
    private String eventsHashKeyVal;
    private String eventsSecondaryCol;
    private String eventsSecondaryVal;
    /**
     * Numeric "modified" attribute of the control item. It is compared with eventsLastUpdated and
     * written as last_updated once a save succeeds; -1 means not loaded yet.
     */
    private long eventsModified;
    private String eventsVersion;
    private String eventsRequestToken;
    private String eventsUpdateVersion;

    /**
     * Holds the encrypted JSON {"last_updated": n}, where n is the eventsModified value of the
     * last successful save.
     */
    private static final String EVENTS_CTL_FILE = "jbcp_events_ctl";
    /**
     * Holds the encrypted events JSON that EventDataManager reloads on startup.
     */
    public static final String EVENTS_DATA_FILE = "jbcp_events_data";

    public static final String TAG = "DynamoDbAccess";

    /**
     * Stays null until open() runs; every static accessor dereferences it, so open must be called
     * first.
     */
    private static DynamoDbAccess dynamoDbAccess = null;

    public static DynamoDbAccess getInstance() {
        return dynamoDbAccess;
    }

    /**
     * Only the first call creates the instance; the arguments of later calls are ignored.
     */
    public static void open(Context context, JBCPManager jbcpManager, Activation activation) {

        if (dynamoDbAccess == null) {
            dynamoDbAccess = new DynamoDbAccess(context, jbcpManager, activation);
        }
    }

    /**
     * Does nothing; the singleton and its loaded data remain.
     */
    public static void close() {
    }

    /**
     * The -1 sentinels mean no saved update and no loaded control item. The eventDataManager field
     * initializer runs before this body, so the assignment here is the one that stays.
     */
    private DynamoDbAccess(Context context, JBCPManager jbcpManager, Activation activation) {

        this.context = context;
        this.jbcpManager = jbcpManager;
        this.activation = activation;

        eventsLastUpdated = -1;
        eventsEnabled = true;
        eventsTableName = null;
        eventsHashKeyCol = null;
        eventsHashKeyVal = null;
        eventsSecondaryCol = null;
        eventsSecondaryVal = null;
        eventsModified = -1;
        eventsVersion = null;
        eventsRequestToken = null;
        eventsUpdateVersion = null;

        eventDataManager = new EventDataManager(context);
    }

    /**
     * A proxy host is applied only when non-null and a port only when positive; the connect
     * timeout is 12 seconds.
     */
    private ClientConfiguration getConfig() {

        ClientConfiguration config = new ClientConfiguration();
        if (dynamoDbAccess.jbcpManager.getProxyUrl() != null) {
            config.setProxyHost(dynamoDbAccess.jbcpManager.getProxyUrl());
        }

        if (dynamoDbAccess.jbcpManager.getProxyPort() > 0) {
            config.setProxyPort(dynamoDbAccess.jbcpManager.getProxyPort());
        }

        config.setConnectionTimeout(12000);

        return config;
    }

    /**
     * Builds a new client on every call. The endpoint can be overridden by the
     * galdelia.dynamodb.endpoint system property and otherwise defaults to the ap-northeast-1
     * endpoint.
     */
    private AmazonDynamoDBClient getDynamoDBClient(){

        ClientConfiguration config = getConfig();

        CustomCredentialProvider credentials = new CustomCredentialProvider();
        AmazonDynamoDBClient client = new AmazonDynamoDBClient(credentials, config);
        client.setEndpoint(System.getProperty("galdelia.dynamodb.endpoint", "https://dynamodb.ap-northeast-1.amazonaws.com"));

        return client;
    }


    private static JBCPException getControlData() {
        return dynamoDbAccess.getControlDataSub();
    }

    /**
     * If decryption yields null, eventsLastUpdated keeps its current value. A missing or null key,
     * or JSON that fails to parse, resets it to -1 so that any modified value of 0 or more counts
     * as newer.
     */
    private void getLastUpdated() {

        String readCtlData = Util.readFile(context, EVENTS_CTL_FILE);

        String jsonStringDecrypt = Util.decrypt(readCtlData);

        if (jsonStringDecrypt != null) {
            try {
                JSONObject json = new JSONObject(jsonStringDecrypt);
                eventsLastUpdated = json.isNull("last_updated") ? -1 :
                        json.getLong("last_updated");

            } catch (JSONException e) {
                eventsLastUpdated = -1;
            }
        }
    }

    /**
     * Returns null on success and a JBCPException object otherwise, without throwing. Both keys
     * are matched with EQ, results are paged 50 at a time in ascending key order, and paging
     * continues until DynamoDB returns no LastEvaluatedKey.
     */
    private JBCPException getControlDataSub() {

        Util.logD(TAG, "read Control Data");

        // control data
        String ctlTableName = dynamoDbAccess.activation.dynamo_table_name;
        String ctlHashKeyCol = dynamoDbAccess.activation.dynamo_hashkey_col;
        String ctlHashKeyVal = dynamoDbAccess.activation.dynamo_hashkey_val;
        String ctlSecondaryCol =
                dynamoDbAccess.activation.dynamo_secondarykey_col;
        String ctlSecondaryVal =
                dynamoDbAccess.activation.dynamo_secondarykey_val;

        Map<String, AttributeValue> lastEvaluatedKey = null;

        Map<String, Condition> keyConditions = new HashMap<>();
        Condition hashKeyCondition = new Condition()
                .withComparisonOperator(ComparisonOperator.EQ.toString())
                .withAttributeValueList(new AttributeValue().withS(ctlHashKeyVal));
        keyConditions.put(ctlHashKeyCol, hashKeyCondition);

        Condition secondaryCondition = new Condition()
                .withComparisonOperator(ComparisonOperator.EQ.toString())
                .withAttributeValueList(new AttributeValue().withS(ctlSecondaryVal));
        keyConditions.put(ctlSecondaryCol, secondaryCondition);

        Map<String, AttributeValue> ctlItem = null;

        while (true) {

            try {

                QueryRequest queryRequest = new QueryRequest()
                        .withTableName(ctlTableName)
                        .withKeyConditions(keyConditions)
                        .withScanIndexForward(true)
                        .withLimit(50)
                        .withExclusiveStartKey(lastEvaluatedKey);

                QueryResult queryResult = getDynamoDBClient().query(queryRequest);

                // the last item of all pages is used
                for (Map<String, AttributeValue> item : queryResult.getItems()) {
                    // Each item overwrites the previous one, so the item kept is the last one of
                    // the last non-empty page.
                    ctlItem = item;
                }

                lastEvaluatedKey = queryResult.getLastEvaluatedKey();

            } catch (AmazonClientException e) {

                // Any client failure on any page abandons the whole load with code 9999.
                e.printStackTrace();
                JBCPException jbcpException = new JBCPException(9999,
                        UtilMessage.AWS_CLIENT_ERROR.getString());
                jbcpException.initCause(e);
                return jbcpException;
            }

            if (lastEvaluatedKey == null) {
                break;
            }
        }

        // No matching control item is reported as illegal event data.
        if (ctlItem == null) {
            return new JBCPException(1002,
                    UtilMessage.ILLEGAL_EVENT_DATA.getString());
        }

        // enabled
        String enabledStr = ctlItem.get("enabled").getS();

        // A null string value counts as enabled, as does "1". Any other value, such as "0",
        // disables events.
        dynamoDbAccess.eventsEnabled = enabledStr == null || enabledStr.equals("1");

        if (!dynamoDbAccess.eventsEnabled) {
            return new JBCPException(1002,
                    UtilMessage.ILLEGAL_EVENT_DATA.getString());
        }

        // These attributes are read directly without safeGet, so the control item must contain
        // them.
        dynamoDbAccess.eventsTableName =
                ctlItem.get("events_table_name").getS();

        dynamoDbAccess.eventsHashKeyCol =
                ctlItem.get("events_hash_key_name").getS();

        dynamoDbAccess.eventsHashKeyVal =
                ctlItem.get("events_hash_key_value").getS();

        dynamoDbAccess.eventsSecondaryCol =
                ctlItem.get("events_secondary_key_name").getS();

        dynamoDbAccess.eventsSecondaryVal =
                ctlItem.get("events_secondary_key_prefix").getS();

        // Parsed with Integer.valueOf and then widened, so the value must fit in an int. For
        // example, "42" becomes 42L, while 3000000000 would throw NumberFormatException.
        dynamoDbAccess.eventsModified =
                Integer.valueOf(ctlItem.get("modified").getN());

        dynamoDbAccess.eventsRequestToken =
                ctlItem.get("request_token").getS();

        dynamoDbAccess.eventsUpdateVersion =
                ctlItem.get("update_version").getS();

        dynamoDbAccess.eventsVersion =
                ctlItem.get("version").getS();

        dynamoDbAccess.eventsS3Buckets =
                safeGetList(ctlItem, "events_s3_buckets");

        // By this point the earlier fields are already assigned; an empty bucket set still rejects
        // the load.
        if (dynamoDbAccess.eventsS3Buckets != null &&
                dynamoDbAccess.eventsS3Buckets.size() == 0) {
            return new JBCPException(1002,
                    UtilMessage.ILLEGAL_EVENT_DATA.getString());
        }

        dynamoDbAccess.eventsS3Key =
                safeGet(ctlItem, "events_s3_key");

        dynamoDbAccess.cloudFrontUrl =
                safeGet(ctlItem, "events_url");


        return null;
    }

    /**
     * Returns null when the attribute is absent or has no string value.
     */
    String safeGet(Map<String, AttributeValue> map, String key) {
        String v = null;
        AttributeValue av = map.get(key);
        if (av != null) {
            v = av.getS();
        }
        return v;
    }

    List<String> safeGetList(Map<String, AttributeValue> map, String key) {
        List<String> v = null;
        AttributeValue av = map.get(key);
        if (av != null) {
            v = av.getSS();
        }
        return v;
    }

    /**
     * isEventExists loads the data file into memory when no map is held yet; if nothing can be
     * loaded, the call throws 1002.
     */
    public static Map<String, List<Event>> getLatestBeaconEventMap()
            throws JBCPException {

        if (!dynamoDbAccess.eventDataManager.isEventExists()) {
            throw new JBCPException(1002,
                    UtilMessage.ILLEGAL_EVENT_DATA.getString());
        }

        return dynamoDbAccess.eventDataManager.getEventMap();
    }


    public static JBCPException updateEventData() {

        return dynamoDbAccess.updateEventDataSub();
    }

    /**
     * Without a listener, an update happens only when modified is strictly greater. For example,
     * modified 5 with last_updated 5 gives false, while modified 0 with last_updated -1 gives
     * true. With a listener, its answer alone decides, given lastUpdatedAt and alreadyNewest.
     */
    private boolean shouldBeUpdated() {

        ShouldUpdateEventsListener listener = this.jbcpManager.getShouldUpdateEventsListener();

        if (listener == null) {
            return eventsModified <= eventsLastUpdated ? false : true;
        }

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("lastUpdatedAt", eventsLastUpdated);
        paramMap.put("alreadyNewest", eventsModified > eventsLastUpdated ? false : true);

        return this.jbcpManager.getShouldUpdateEventsListener().shouldUpdate(paramMap);
    }

    /**
     * The saved last_updated must be read before the control item so that shouldBeUpdated compares
     * fresh values; a control error returns before any download.
     */
    private JBCPException updateEventDataSub() {

        getLastUpdated();

        JBCPException jbcpException = getControlData();

        if (jbcpException != null) {
            return jbcpException;
        }

        if (shouldBeUpdated()) {

            // The CloudFront path is taken whenever the latest control item has events_url;
            // otherwise the events table is queried.
            if (cloudFrontUrl != null) {
                return getDynamoDbEventsCloudFront(cloudFrontUrl);
            }else {
                return getDynamoDbEvents();
            }
        }

        return null;
    }

    public static boolean isEventExists() {
        return dynamoDbAccess.eventDataManager.isEventExists();
    }

    /**
     * The data is parsed and written first. The control file is written only after that succeeds,
     * so a failed save leaves last_updated unchanged and the next update tries again.
     */
    private boolean saveEvent(String jsonStringEncrypt) {
        Util.logV(TAG, "events data=> " + jsonStringEncrypt);

        boolean result =
                eventDataManager.updateEventData(jsonStringEncrypt);

        if (!result) {
            return result;
        }

        // CTL FILE
        String ctlString = "{\"last_updated\":" + eventsModified + "}";
        String ctlStringEncrypt = Util.encrypt(ctlString);
        Util.writeFile(context, ctlStringEncrypt, EVENTS_CTL_FILE);

        return true;
    }


    /**
     * Makes up to 3 attempts. A successful save returns null at once; each failed attempt replaces
     * jbcpException, and the last error is returned after the third.
     */
    @Deprecated
    private JBCPException getDynamoDbEventsCloudFront(final String cloudFrontHost) {

        JBCPException jbcpException= null;
        URL url = null;

        try {
            url = new URL(cloudFrontHost);
        } catch (MalformedURLException e) {
            e.printStackTrace();

            jbcpException = new JBCPException(1002,
                    UtilMessage.ILLEGAL_EVENT_DATA.getString());
            jbcpException.initCause(e);

            return  jbcpException;
        }

        for (int i = 0; i < 3; i++) {

            try {

                HttpURLConnection connection = null;

                // A non-empty proxy host routes the request through an HTTP proxy; a port of 0 or
                // less falls back to 80.
                if (dynamoDbAccess.jbcpManager.getProxyUrl() != null &&
                        !dynamoDbAccess.jbcpManager.getProxyUrl().equals("")) {
                    int proxyPort = dynamoDbAccess.jbcpManager.getProxyPort();

                    if (proxyPort <= 0) {
                        proxyPort = 80;
                    }

                    connection = (HttpURLConnection)url.openConnection(
                            new Proxy(Proxy.Type.HTTP, new InetSocketAddress(dynamoDbAccess.jbcpManager.getProxyUrl(), proxyPort)));
                } else {
                    connection = (HttpURLConnection)url.openConnection();
                }

                // Allows 20 seconds to connect and 120 seconds to read the body.
                connection.setConnectTimeout(20000);
                connection.setReadTimeout(120000);
                connection.setRequestMethod("GET");
                connection.setUseCaches(false);
                connection.connect();

                // Any status other than 200 records a CloudFront error, and the loop tries again.
                if (connection.getResponseCode() != 200) {

                    jbcpException = new JBCPException(9999,
                            UtilMessage.AWS_CLOUDFRONT_ERROR.getString());

                } else {

                    InputStream in = connection.getInputStream();

                    // The body must be gzip-compressed; otherwise GZIPInputStream throws an
                    // IOException, which the catch below turns into a client error.
                    GZIPInputStream gin = new GZIPInputStream(in);
                    ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();

                    byte[] buffer = new byte[1024];
                    int len = 0;

                    // read returns -1 at end of stream; a 0-byte read keeps looping.
                    while((len = gin.read(buffer)) >= 0) {
                        bytesOut.write(buffer, 0, len);
                    }
                    gin.close();

                    String str = new String(bytesOut.toByteArray(), Charset.forName("UTF-8"));
                    bytesOut.close();

                    // The decompressed UTF-8 text is handed on as is. It is parsed as events JSON
                    // and encrypted only when written to the data file.
                    if(saveEvent(str)) {
                        return null;

                    }else{
                        jbcpException = new JBCPException(1002,
                                UtilMessage.ILLEGAL_EVENT_DATA.getString());
                        // Data that fails to parse is treated like a transport failure and
                        // retried.
                        continue;
                    }
                }

            } catch (ProtocolException e) {

                e.printStackTrace();

                jbcpException = new JBCPException(9999,
                        UtilMessage.AWS_CLIENT_ERROR.getString());
                jbcpException.initCause(e);

            } catch (IOException e) {

                e.printStackTrace();

                jbcpException = new JBCPException(9999,
                        UtilMessage.AWS_CLIENT_ERROR.getString());
                jbcpException.initCause(e);

            } catch (Exception e) {

                e.printStackTrace();

                jbcpException = new JBCPException(9999,
                        UtilMessage.DB_ERROR.getString());
                jbcpException.initCause(e);
            }

        }

        return jbcpException;
    }

    /**
     * Matches the hash key exactly and the secondary key by prefix, reading 200 items per page in
     * ascending order. Each item's "value" string is appended in that order, so the events JSON is
     * rebuilt from pieces ordered by sort key. Any failure ends the call without a retry.
     */
    private JBCPException getDynamoDbEvents() {

        /* access DynamoDB */
        Util.logD(TAG, "read Events Data");

        JBCPException jbcpException= null;

        Map<String, Condition> keyConditions = new HashMap<>();

        // Primary Key
        Condition pKeyCondition = new Condition()
                .withComparisonOperator(ComparisonOperator.EQ.toString())
                .withAttributeValueList(new AttributeValue().withS(eventsHashKeyVal));

        // Secondary Key
        Condition sKeyCondition = new Condition()
                .withComparisonOperator(ComparisonOperator.BEGINS_WITH.toString())
                .withAttributeValueList(new AttributeValue().withS(eventsSecondaryVal));

        keyConditions.put(eventsHashKeyCol, pKeyCondition);
        keyConditions.put(eventsSecondaryCol, sKeyCondition);

        Map<String, AttributeValue> lastEvaluatedKey = null;
        // If no items are found, the empty string reaches saveEvent, where parsing rejects it with
        // 1002.
        String jsonStringEncrypt = "";

        try {

            while (true) {

                QueryRequest queryRequest = new QueryRequest()
                        .withTableName(eventsTableName)
                        .withKeyConditions(keyConditions)
                        .withScanIndexForward(true)
                        .withLimit(200)
                        .withExclusiveStartKey(lastEvaluatedKey);

                QueryResult queryResult = getDynamoDBClient().query(queryRequest);

                for (Map<String, AttributeValue> item : queryResult.getItems()) {

                    String itemValue = item.get("value").getS();

                    if (itemValue != null) {
                        jsonStringEncrypt += itemValue;
                    }
                }

                // Reports each page's returned and scanned counts to the manager as the download
                // progresses.
                this.jbcpManager.onProgressEventsRead(queryResult.getCount(),
                        queryResult.getScannedCount());
                lastEvaluatedKey = queryResult.getLastEvaluatedKey();

                if (lastEvaluatedKey == null) {
                    break;
                }
            }

            // The save happens only after every page is read, so a partial download is never
            // stored.
            if(!saveEvent(jsonStringEncrypt)) {
                jbcpException = new JBCPException(1002,
                        UtilMessage.ILLEGAL_EVENT_DATA.getString());
            }

        } catch (AmazonClientException e) {

            e.printStackTrace();

            jbcpException = new JBCPException(9999,
                    UtilMessage.AWS_CLIENT_ERROR.getString());
            jbcpException.initCause(e);

        } catch (Exception e){

            e.printStackTrace();

            jbcpException = new JBCPException(9999,
                    UtilMessage.DB_ERROR.getString());
            jbcpException.initCause(e);
        }

        return jbcpException;
    }

    EventDataManager eventDataManager = null;

    /**
     * Holds the parsed beacon event map. It fills the map lazily from the encrypted data file, or
     * replaces it when new data is saved; file reads and writes are synchronized on this object.
     */
    class EventDataManager {

        Context context;

        /**
         * Beaconイベント検索用のマップ
         */
        Map<String, List<Event>> eventMap ;
        /**
         * Set after the first load attempt even when parsing fails, so the file is not read again
         * and the map stays null until updateEventData succeeds.
         */
        boolean isExtracted = false;

        EventDataManager(Context context) {
            this.context = context;
        }

        void extractEventFromFile(){

            if (isExtracted) {
                return;
            }

            synchronized (this) {
                String eventData = Util.readFile(context, EVENTS_DATA_FILE);

                eventData = Util.decrypt(eventData);

                // The parse result is not checked; on failure eventMap simply stays as it was.
                parseEventJson(eventData);
                isExtracted = true;
            }

        }

        boolean updateEventData(String jsonStringEncrypt) {
            synchronized (this) {

                // Parsing before writing means invalid data never overwrites the stored file or
                // the in-memory map.
                boolean result = parseEventJson(jsonStringEncrypt);

                if (!result) {
                    return result;
                }

                // DATA FILE
                String dataString = Util.encrypt(jsonStringEncrypt);
                Util.writeFile(context, dataString, EVENTS_DATA_FILE);

                return result;
            }
        }


        /**
         * Null or empty input returns false. A successful parse replaces eventMap with the new
         * beacon map, while a failed parse keeps the previous one.
         */
        boolean parseEventJson(String jsonString) {

            if (jsonString == null || "".equals(jsonString)) {
                return false;
            }

            EventManager eventManager = new EventManager(null);
            if ( eventManager.parseJsonEvents(jsonString) ) {
                eventMap = eventManager.getBeaconEventMap();
                return true;

            }else{
                return false;
            }
        }

        /**
         * Can trigger the one-time load from file through getEventMap.
         */
        boolean isEventExists() {
            return getEventMap() != null ? true : false;
        }

        Map<String, List<Event>> getEventMap() {

            if (eventMap == null) {
                extractEventFromFile();
            }

            return eventMap;
        }

    }
}
