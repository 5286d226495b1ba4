// Stand-in for the AWS Android SDK's Kinesis recorder (aws-android-sdk-kinesis is not served): saveRecord keeps
// each record in a file of the given directory (up to the configured storage size), submitAllRecords sends them
// stream by stream and keeps only those that were not taken.
package com.amazonaws.mobileconnectors.kinesis.kinesisrecorder;

import android.util.Base64;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.kinesis.AmazonKinesisClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class KinesisRecorder {

    private static final int MAX_BATCH = 500;

    private final File recordFile;
    private final KinesisRecorderConfig config;
    private final RecordSender sender;

    public KinesisRecorder(File directory, Regions region, AWSCredentialsProvider credentialsProvider,
                           KinesisRecorderConfig config) {
        this(directory, config, randomKeySender(region, credentialsProvider, config));
    }

    KinesisRecorder(File directory, KinesisRecorderConfig config, RecordSender sender) {
        directory.mkdirs();
        this.recordFile = new File(directory, "kinesis_records");
        this.config = config;
        this.sender = sender;
    }

    private static RecordSender randomKeySender(Regions region, AWSCredentialsProvider credentialsProvider,
                                                KinesisRecorderConfig config) {
        final AmazonKinesisClient client = new AmazonKinesisClient(credentialsProvider, config.getClientConfiguration());
        client.setRegion(Region.getRegion(region));
        return (streamName, records) ->
                client.putRecords(streamName, records, UUID.randomUUID().toString(), KinesisRecorder.class.getName());
    }

    public synchronized void saveRecord(String data, String streamName) {
        String line = streamName + "\t" + Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP) + "\n";
        if (config.getMaxStorageSize() > 0 && recordFile.length() + line.length() > config.getMaxStorageSize()) {
            return;
        }
        try (Writer writer = new FileWriter(recordFile, true)) {
            writer.write(line);
        } catch (IOException e) {
            throw new IllegalStateException("record could not be saved", e);
        }
    }

    public synchronized void submitAllRecords() {
        Map<String, List<byte[]>> byStream = new LinkedHashMap<>();
        if (recordFile.exists()) {
            try (BufferedReader reader = new BufferedReader(new FileReader(recordFile))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    String[] parts = line.split("\t", 2);
                    if (!byStream.containsKey(parts[0])) {
                        byStream.put(parts[0], new ArrayList<byte[]>());
                    }
                    byStream.get(parts[0]).add(Base64.decode(parts[1], Base64.NO_WRAP));
                }
            } catch (IOException e) {
                throw new IllegalStateException("records could not be read", e);
            }
        }
        Map<String, List<byte[]>> unsent = new LinkedHashMap<>();
        RuntimeException failure = null;
        for (Map.Entry<String, List<byte[]>> stream : byStream.entrySet()) {
            List<byte[]> records = stream.getValue();
            List<byte[]> left = new ArrayList<>();
            for (int from = 0; from < records.size(); from += MAX_BATCH) {
                List<byte[]> batch = records.subList(from, Math.min(records.size(), from + MAX_BATCH));
                if (failure != null) {
                    left.addAll(batch);
                    continue;
                }
                try {
                    left.addAll(sender.sendBatch(stream.getKey(), batch));
                } catch (RuntimeException e) {
                    failure = e;
                    left.addAll(batch);
                }
            }
            unsent.put(stream.getKey(), left);
        }
        recordFile.delete();
        for (Map.Entry<String, List<byte[]>> stream : unsent.entrySet()) {
            for (byte[] record : stream.getValue()) {
                saveRecord(new String(record, StandardCharsets.UTF_8), stream.getKey());
            }
        }
        if (failure != null) {
            throw failure;
        }
    }
}
