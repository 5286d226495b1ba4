package com.amazonaws.mobileconnectors.kinesis.kinesisrecorder;

import java.io.File;

/**
 * Makes a KinesisRecorder that sends through the given sender (its constructor for that is package-private).
 */
public class KinesisRecorderFactory {

    public static KinesisRecorder getRecorder(File directory, KinesisRecorderConfig config,
                                              CustomKinesisStreamRecordSender sender) {
        // This class sits in the recorder's package, which is what lets it reach that
        // package-private constructor.
        return new KinesisRecorder(directory, config, sender);
    }
}
