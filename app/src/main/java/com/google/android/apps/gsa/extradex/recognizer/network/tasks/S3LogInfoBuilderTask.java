/*
 * Callable that builds an S3LogInfo whose only set field is the recognition request's logValue;
 * call() just delegates to buildLogInfo, which can also be called directly without a task runner.
 */
package com.google.android.apps.gsa.extradex.recognizer.network.tasks;

import com.google.android.apps.gsa.shared.util.concurrent.NamedCallable;
import com.google.android.apps.gsa.speech.session.RecognitionRequest;
import com.google.speech.s3.proto.S3LogInfo;

public class S3LogInfoBuilderTask extends NamedCallable {
    private final RecognitionRequest session;

    public S3LogInfoBuilderTask(RecognitionRequest recognitionRequest) {
        super("S3LogInfoBuilderTask", 1, 0);
        session = recognitionRequest;
    }

    public final S3LogInfo buildLogInfo() {
        S3LogInfo logInfo = new S3LogInfo();
        logInfo.setLogValue(session.logValue);
        return logInfo;
    }

    @Override
    public Object call() {
        return buildLogInfo();
    }
}
