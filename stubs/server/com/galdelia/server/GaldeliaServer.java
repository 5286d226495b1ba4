// Stand-in for the Galdelia (Beacapp) cloud, which can't be had here: one HTTP server on 127.0.0.1 that answers
// the authentication API (POST api/authenticate, HMAC-SHA1 signature checked with the activation key's secret),
// the DynamoDB Query calls of DynamoDbAccess (tables held in memory, items written by the caller) and the Kinesis
// PutRecords calls of the log recorder (records kept per stream). Point the SDK at it with the system properties
// galdelia.api.url, galdelia.dynamodb.endpoint and kinesis.endpoint (see properties()).
package com.galdelia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class GaldeliaServer {

    public static final String CONTROL_TABLE = "jbcp_control";
    public static final String CONTROL_HASH_KEY = "hk";
    public static final String CONTROL_SECONDARY_KEY = "sk";
    public static final String CONTROL_SECONDARY_VALUE = "events";
    public static final String LOG_STREAM = "jbcp-log";

    private final HttpServer server;
    private final Map<String, String> secrets = new ConcurrentHashMap<>();
    private final Map<String, Table> tables = new ConcurrentHashMap<>();
    private final Map<String, List<String>> streams = new ConcurrentHashMap<>();

    private static class Table {
        final String hashKey;
        final String rangeKey;
        final List<JsonObject> items = new CopyOnWriteArrayList<>();

        Table(String hashKey, String rangeKey) {
            this.hashKey = hashKey;
            this.rangeKey = rangeKey;
        }
    }

    public GaldeliaServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        createTable(CONTROL_TABLE, CONTROL_HASH_KEY, CONTROL_SECONDARY_KEY);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The settings that point the SDK at this server. */
    public Map<String, String> properties() {
        Map<String, String> properties = new HashMap<>();
        properties.put("galdelia.api.url", url() + "api/");
        properties.put("galdelia.dynamodb.endpoint", url());
        properties.put("kinesis.endpoint", url());
        return properties;
    }

    public void stop() {
        server.stop(0);
    }

    /** An activation key (request token) and its secret, as the Galdelia console issues them. */
    public void addActivationKey(String requestToken, String secretKey) {
        secrets.put(requestToken, secretKey);
    }

    public void createTable(String name, String hashKey, String rangeKey) {
        tables.put(name, new Table(hashKey, rangeKey));
    }

    /** Puts an item given in DynamoDB's JSON form ({"col":{"S":"v"},...}), replacing one with the same keys. */
    public void putItem(String tableName, String itemJson) {
        Table table = tables.get(tableName);
        JsonObject item = JsonParser.parseString(itemJson).getAsJsonObject();
        table.items.removeIf(old -> old.get(table.hashKey).equals(item.get(table.hashKey))
                && old.get(table.rangeKey).equals(item.get(table.rangeKey)));
        table.items.add(item);
    }

    /** The records that reached a Kinesis stream, decoded, in order. */
    public List<String> records(String stream) {
        List<String> records = streams.get(stream);
        return records == null ? new ArrayList<>() : new ArrayList<>(records);
    }

    /**
     * No AWS request signature is checked and any Authorization header is ignored, while DynamoDB
     * and Kinesis reject requests whose SigV4 signature does not verify.
     */
    private void handle(HttpExchange exchange) throws IOException {
        try {
            String body = read(exchange.getRequestBody());
            String target = exchange.getRequestHeaders().getFirst("X-Amz-Target");
            if (exchange.getRequestURI().getPath().equals("/api/authenticate")) {
                authenticate(exchange, JsonParser.parseString(body).getAsJsonObject());
            } else if ("DynamoDB_20120810.Query".equals(target)) {
                query(exchange, JsonParser.parseString(body).getAsJsonObject());
            } else if ("Kinesis_20131202.PutRecords".equals(target)) {
                putRecords(exchange, JsonParser.parseString(body).getAsJsonObject());
            } else {
                send(exchange, 404, "{\"message\":\"unknown call\"}");
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "{\"message\":\"" + e + "\"}");
        }
    }

    private void authenticate(HttpExchange exchange, JsonObject request) throws IOException {
        String token = request.get("request_token").getAsString();
        JsonElement identifier = request.getAsJsonObject("user").get("identifier");
        String uuid = identifier.isJsonNull() ? "" : identifier.getAsString();
        String signed = url() + "api/authenticate?request_token=" + token + "&uuid=" + uuid
                + "&timestamp=" + request.get("timestamp").getAsString() + "&version=" + request.get("version").getAsString();
        String secret = secrets.get(token);
        if (secret == null || !hmac(secret, signed).equals(request.get("signature").getAsString())) {
            send(exchange, 401, "{\"message\":\"Unauthorized\"}");
            return;
        }
        long now = System.currentTimeMillis();
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));

        JsonObject response = new JsonObject();
        response.addProperty("version", "1.0");
        JsonObject accessToken = new JsonObject();
        accessToken.addProperty("value", UUID.randomUUID().toString());
        accessToken.addProperty("created_at", now / 1000);
        response.add("access_token", accessToken);
        JsonObject user = new JsonObject();
        user.addProperty("identifier", uuid.isEmpty() ? UUID.randomUUID().toString() : uuid);
        response.add("user", user);
        JsonObject aws = new JsonObject();
        aws.addProperty("access_key_id", "AKID" + Long.toHexString(now));
        aws.addProperty("secret_access_key", UUID.randomUUID().toString());
        aws.addProperty("session_token", UUID.randomUUID().toString());
        aws.addProperty("expired_at", iso.format(new Date(now + 24 * 60 * 60 * 1000L)));
        JsonObject control = new JsonObject();
        control.addProperty("table_name", CONTROL_TABLE);
        control.add("hash_key", key(CONTROL_HASH_KEY, token));
        control.add("secondary_key", key(CONTROL_SECONDARY_KEY, CONTROL_SECONDARY_VALUE));
        JsonObject dynamo = new JsonObject();
        dynamo.add("control", control);
        aws.add("dynamo", dynamo);
        JsonObject kinesis = new JsonObject();
        kinesis.addProperty("stream", LOG_STREAM);
        kinesis.addProperty("hash", Integer.toHexString(token.hashCode()));
        aws.add("kinesis", kinesis);
        response.add("aws", aws);
        send(exchange, 200, response.toString());
    }

    private static JsonObject key(String column, String value) {
        JsonObject key = new JsonObject();
        key.addProperty("column_name", column);
        key.addProperty("value", value);
        return key;
    }

    private static String hmac(String secret, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void query(HttpExchange exchange, JsonObject request) throws IOException {
        Table table = tables.get(request.get("TableName").getAsString());
        if (table == null) {
            send(exchange, 400, "{\"__type\":\"com.amazonaws.dynamodb.v20120810#ResourceNotFoundException\","
                    + "\"message\":\"Requested resource not found\"}");
            return;
        }
        JsonObject conditions = request.getAsJsonObject("KeyConditions");
        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject item : table.items) {
            if (matches(item, conditions)) {
                matches.add(item);
            }
        }
        // Matches always come back in ascending order of the range key's string value, so
        // ScanIndexForward is ignored, and a range key stored as N or B makes the sort fail with a
        // 400 once two items match.
        matches.sort((a, b) -> a.getAsJsonObject(table.rangeKey).get("S").getAsString()
                .compareTo(b.getAsJsonObject(table.rangeKey).get("S").getAsString()));
        int from = 0;
        if (request.has("ExclusiveStartKey")) {
            JsonObject start = request.getAsJsonObject("ExclusiveStartKey");
            // A start key that matches no item runs the index past the end and gives an empty
            // page, where DynamoDB resumes after the position that key would sort to.
            while (from < matches.size() && !matches.get(from).get(table.rangeKey).equals(start.get(table.rangeKey))) {
                from++;
            }
            from++;
        }
        int limit = request.has("Limit") ? request.get("Limit").getAsInt() : Integer.MAX_VALUE;
        int to = (int) Math.min(matches.size(), (long) from + limit);
        JsonArray items = new JsonArray();
        for (JsonObject item : matches.subList(Math.min(from, to), to)) {
            items.add(item);
        }
        JsonObject response = new JsonObject();
        response.add("Items", items);
        response.addProperty("Count", items.size());
        response.addProperty("ScannedCount", items.size());
        // LastEvaluatedKey appears only when matched items remain, while DynamoDB can return one
        // whenever Limit cuts the page, even if the next page is then empty.
        if (to < matches.size()) {
            JsonObject last = new JsonObject();
            last.add(table.hashKey, matches.get(to - 1).get(table.hashKey));
            last.add(table.rangeKey, matches.get(to - 1).get(table.rangeKey));
            response.add("LastEvaluatedKey", last);
        }
        send(exchange, 200, response.toString());
    }

    private static boolean matches(JsonObject item, JsonObject conditions) {
        for (Map.Entry<String, JsonElement> condition : conditions.entrySet()) {
            JsonObject value = item.getAsJsonObject(condition.getKey());
            JsonObject spec = condition.getValue().getAsJsonObject();
            String wanted = spec.getAsJsonArray("AttributeValueList").get(0).getAsJsonObject().get("S").getAsString();
            String operator = spec.get("ComparisonOperator").getAsString();
            String actual = value == null || !value.has("S") ? null : value.get("S").getAsString();
            // Only EQ is tested exactly, and every other operator is treated as BEGINS_WITH. Only
            // the first listed value is read, and only string attributes can match, unlike
            // DynamoDB's LE, LT, GE, GT and BETWEEN.
            if (actual == null || ("EQ".equals(operator) ? !actual.equals(wanted) : !actual.startsWith(wanted))) {
                return false;
            }
        }
        return true;
    }

    private void putRecords(HttpExchange exchange, JsonObject request) throws IOException {
        List<String> stream = streams.computeIfAbsent(request.get("StreamName").getAsString(),
                name -> new CopyOnWriteArrayList<>());
        JsonArray results = new JsonArray();
        for (JsonElement record : request.getAsJsonArray("Records")) {
            stream.add(new String(Base64.getDecoder().decode(record.getAsJsonObject().get("Data").getAsString()),
                    StandardCharsets.UTF_8));
            JsonObject result = new JsonObject();
            // Sequence numbers are a simple per-stream count, every record goes to one fixed shard
            // whatever its partition key, and FailedRecordCount is always 0, so the throttling and
            // partial failures Kinesis can report never occur.
            result.addProperty("SequenceNumber", Integer.toString(stream.size()));
            result.addProperty("ShardId", "shardId-000000000000");
            results.add(result);
        }
        JsonObject response = new JsonObject();
        response.addProperty("FailedRecordCount", 0);
        response.add("Records", results);
        send(exchange, 200, response.toString());
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int size;
        while ((size = in.read(buffer)) > 0) {
            out.write(buffer, 0, size);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/x-amz-json-1.0");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
