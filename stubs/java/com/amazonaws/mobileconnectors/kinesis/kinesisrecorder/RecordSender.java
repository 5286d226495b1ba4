// Stand-in for the AWS Android SDK's Kinesis recorder (aws-android-sdk-kinesis is not served):
// how KinesisRecorder hands a batch of saved records to a stream.
package com.amazonaws.mobileconnectors.kinesis.kinesisrecorder;

import java.util.List;

interface RecordSender {

    /** @return the records that were not taken, to be kept for the next submit */
    List<byte[]> sendBatch(String streamName, List<byte[]> records);
}
