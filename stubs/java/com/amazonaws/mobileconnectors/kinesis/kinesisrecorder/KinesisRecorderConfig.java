// Stand-in for the AWS Android SDK's Kinesis recorder settings (aws-android-sdk-kinesis is not served).
package com.amazonaws.mobileconnectors.kinesis.kinesisrecorder;

import com.amazonaws.ClientConfiguration;

public class KinesisRecorderConfig {

    private final ClientConfiguration clientConfiguration;
    private long maxStorageSize;

    public KinesisRecorderConfig(ClientConfiguration clientConfiguration) {
        this.clientConfiguration = clientConfiguration;
    }

    public KinesisRecorderConfig withMaxStorageSize(long maxStorageSize) {
        this.maxStorageSize = maxStorageSize;
        return this;
    }

    public long getMaxStorageSize() {
        return maxStorageSize;
    }

    public ClientConfiguration getClientConfiguration() {
        return clientConfiguration;
    }
}
