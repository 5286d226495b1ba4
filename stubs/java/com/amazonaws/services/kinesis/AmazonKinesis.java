// Stand-in for the AWS Android SDK's Kinesis client interface (aws-android-sdk-kinesis is not served):
// only what the Galdelia SDK's log sending calls.
package com.amazonaws.services.kinesis;

import com.amazonaws.regions.Region;

import java.util.List;

public interface AmazonKinesis {

    void setRegion(Region region);

    /**
     * Puts the records into the stream with one PutRecords call.
     *
     * @return the records that the stream did not take, to be sent again
     */
    List<byte[]> putRecords(String streamName, List<byte[]> records, String partitionKey, String userAgent);
}
