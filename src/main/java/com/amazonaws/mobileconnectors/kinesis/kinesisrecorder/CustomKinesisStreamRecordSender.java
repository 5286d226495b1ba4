package com.amazonaws.mobileconnectors.kinesis.kinesisrecorder;

import com.amazonaws.services.kinesis.AmazonKinesis;

import java.util.List;

/**
 * Sends the recorder's records to a Kinesis stream under one fixed partition key,
 * so that the records of one scan service stay in order on one shard.
 */
public class CustomKinesisStreamRecordSender implements RecordSender {

    private final AmazonKinesis client;
    private final String userAgent;
    private final StaticPartitionKeyGenerator partitionKeyGenerator;

    public CustomKinesisStreamRecordSender(AmazonKinesis client, String userAgent,
                                           StaticPartitionKeyGenerator partitionKeyGenerator) {
        this.client = client;
        this.userAgent = userAgent;
        this.partitionKeyGenerator = partitionKeyGenerator;
    }

    @Override
    public List<byte[]> sendBatch(String streamName, List<byte[]> records) {
        // The key depends only on the stream name. So every record in a batch, and every batch to
        // that stream, gets the same partition key and therefore the same shard.
        return client.putRecords(streamName, records, partitionKeyGenerator.getPartitionKey(streamName), userAgent);
    }
}
