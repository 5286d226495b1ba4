// Stand-in for the AWS Android SDK's Kinesis client (aws-android-sdk-kinesis is not served): sends PutRecords
// (JSON 1.1 protocol, Signature V4 by aws-android-sdk-core) to the region's endpoint, or to the endpoint that the
// system property "kinesis.endpoint" names.
package com.amazonaws.services.kinesis;

import android.util.Base64;

import com.amazonaws.AmazonClientException;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.DefaultRequest;
import com.amazonaws.auth.AWS4Signer;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.http.HttpMethodName;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Sends one signed PutRecords request per call with no retries, whereas the SDK's client retries
 * failed requests up to the ClientConfiguration's retry limit.
 */
public class AmazonKinesisClient implements AmazonKinesis {

    private final AWSCredentialsProvider credentialsProvider;
    private final ClientConfiguration configuration;
    private Region region = Region.getRegion(Regions.US_EAST_1);

    public AmazonKinesisClient(AWSCredentialsProvider credentialsProvider, ClientConfiguration configuration) {
        this.credentialsProvider = credentialsProvider;
        this.configuration = configuration;
    }

    @Override
    public void setRegion(Region region) {
        this.region = region;
    }

    @Override
    public List<byte[]> putRecords(String streamName, List<byte[]> records, String partitionKey, String userAgent) {
        try {
            JSONArray entries = new JSONArray();
            for (byte[] record : records) {
                entries.put(new JSONObject().put("Data", Base64.encodeToString(record, Base64.NO_WRAP))
                        .put("PartitionKey", partitionKey));
            }
            byte[] body = new JSONObject().put("StreamName", streamName).put("Records", entries).toString()
                    .getBytes(StandardCharsets.UTF_8);
            JSONObject result = new JSONObject(post(body, userAgent));
            JSONArray resultRecords = result.getJSONArray("Records");
            List<byte[]> failed = new ArrayList<>();
            for (int i = 0; i < resultRecords.length(); i++) {
                if (resultRecords.getJSONObject(i).has("ErrorCode")) {
                    failed.add(records.get(i));
                }
            }
            return failed;
        } catch (JSONException e) {
            throw new AmazonClientException("Illegal PutRecords response", e);
        }
    }

    private String post(byte[] body, String userAgent) {
        // When the system property kinesis.endpoint is set it replaces the region's endpoint; the
        // SDK's client reads no such property.
        String endpoint = System.getProperty("kinesis.endpoint", "https://" + region.getServiceEndpoint("kinesis"));
        DefaultRequest<Void> request = new DefaultRequest<>("AmazonKinesis");
        request.setHttpMethod(HttpMethodName.POST);
        request.setEndpoint(URI.create(endpoint));
        request.setResourcePath("/");
        request.addHeader("X-Amz-Target", "Kinesis_20131202.PutRecords");
        request.addHeader("Content-Type", "application/x-amz-json-1.1");
        request.addHeader("User-Agent", userAgent);
        request.setContent(new ByteArrayInputStream(body));
        AWS4Signer signer = new AWS4Signer();
        signer.setServiceName("kinesis");
        signer.setRegionName(region.getName());
        signer.sign(request, credentialsProvider.getCredentials());

        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) URI.create(endpoint).resolve("/").toURL().openConnection();
            // Only the connection timeout comes from the ClientConfiguration; the SDK's client
            // also applies its socket timeout to reads, which here can wait without limit.
            connection.setConnectTimeout(configuration.getConnectionTimeout());
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                // Any status other than 200 gives a plain AmazonClientException, while the SDK's
                // client parses the error body into an AmazonServiceException carrying the
                // service's error code.
                throw new AmazonClientException("PutRecords failed: HTTP " + status);
            }
            ByteArrayOutputStream response = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                int size;
                while ((size = in.read(buffer)) > 0) {
                    response.write(buffer, 0, size);
                }
            }
            return new String(response.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AmazonClientException("PutRecords failed", e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
