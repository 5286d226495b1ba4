// Stand-in for the AWS Android SDK's fixed Kinesis partition key (aws-android-sdk-kinesis is not served).
package com.amazonaws.mobileconnectors.kinesis.kinesisrecorder;

public class StaticPartitionKeyGenerator {

    private final String partitionKey;

    public StaticPartitionKeyGenerator(String partitionKey) {
        this.partitionKey = partitionKey;
    }

    public String getPartitionKey(String streamName) {
        return partitionKey;
    }
}
