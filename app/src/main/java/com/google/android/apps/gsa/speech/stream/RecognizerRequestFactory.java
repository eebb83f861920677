/*
 * Static builders for S3Response messages: one with status 1, one with status 0, and one that
 * starts from the status 0 message and adds a RecognizerParamsRequest carrying the given
 * recognizer parameters.
 */
package com.google.android.apps.gsa.speech.stream;

import com.google.speech.recognizer.api.proto.RecognizerParams;
import com.google.speech.s3.proto.S3Response;
import com.google.speech.service.api.proto.RecognizerParamsRequest;

public class RecognizerRequestFactory {
    public static S3Response createFlaggedRequest() {
        return new S3Response().setStatus(1);
    }

    public static S3Response createConfiguredRequest(RecognizerParams recognizerParams) {
        S3Response request = createDefaultRequest();
        RecognizerParamsRequest recognizerParamsRequest = new RecognizerParamsRequest();
        request.a(RecognizerParamsRequest.recognizerParamsRequest, recognizerParamsRequest);
        recognizerParamsRequest.recognizerParams = recognizerParams;
        return request;
    }

    public static S3Response createDefaultRequest() {
        return new S3Response().setStatus(0);
    }
}
