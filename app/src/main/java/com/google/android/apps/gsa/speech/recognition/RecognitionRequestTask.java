/*
 * Assembles one streaming recognition request from a session id, optional configs, a required
 * locale and three futures that are awaited in turn. All three futures share a single 5000 ms
 * budget that starts when the task is constructed, not when buildRequest runs. A failed prefix or
 * middle future just leaves its part out, while a failed suffix future aborts the build with
 * TaskGraph.
 */
package com.google.android.apps.gsa.speech.recognition;

import com.google.android.apps.gsa.shared.speech.exception.TaskGraph;
import com.google.android.apps.gsa.speech.stream.SpeechRequestFactory;
import com.google.protobuf.nano.Extension;
import com.google.speech.s3.proto.LocaleParams;
import com.google.speech.s3.proto.MiddleParams;
import com.google.speech.s3.proto.PrefixParams;
import com.google.speech.s3.proto.RecognizerGwsIntegration;
import com.google.speech.s3.proto.RequestConfig;
import com.google.speech.s3.proto.S3Request;
import com.google.speech.s3.proto.SuffixParams;

import java.io.IOException;
import java.util.concurrent.Future;

public class RecognitionRequestTask extends OneShotRequestSource {
    public final FutureDeadline deadline;
    private final Future middleFuture;
    private final RequestConfig primaryConfig;
    private final RequestConfig secondaryConfig;
    private final String locale;
    private final Future prefixFuture;
    private final RecognizerGwsIntegration recognizerParams;
    private final String sessionId;
    private final Future suffixFuture;

    public RecognitionRequestTask(Future prefixFuture, Future suffixFuture, Future
            middleFuture, RequestConfig primaryConfig, RequestConfig secondaryConfig, RecognizerGwsIntegration
                                          recognizerParams, String locale, String sessionId) {
        this.prefixFuture = prefixFuture;
        this.suffixFuture = suffixFuture;
        this.middleFuture = middleFuture;
        this.primaryConfig = primaryConfig;
        this.secondaryConfig = secondaryConfig;
        this.recognizerParams = recognizerParams;
        this.locale = locale;
        this.sessionId = sessionId;
        // Because one deadline is shared, a prefix future that takes 4 s leaves only about 1 s for
        // the middle and suffix futures.
        this.deadline = new FutureDeadline(5000);
    }

    @Override
    public S3Request buildRequest() {
        S3Request args = SpeechRequestFactory.createBaseRequest().setSessionId(this.sessionId);
        // The boolean result is ignored, so on failure the prefix part is simply absent. A null
        // future adds nothing and still counts as success.
        trySetFromFuture(args, PrefixParams.prefixParams, this.prefixFuture, 131075);
        setOptional(args, RequestConfig.primaryConfig, this.primaryConfig);
        setOptional(args, RequestConfig.secondaryConfig, this.secondaryConfig);
        setOptional(args, RecognizerGwsIntegration.recognizerGwsIntegration, this.recognizerParams);
        trySetFromFuture(args, MiddleParams.middleParams, this.middleFuture, 131076);
        Extension localeKey = LocaleParams.localeParams;
        LocaleParams localeParams = new LocaleParams();
        String str = this.locale;
        // A null locale aborts the build with NullPointerException before the suffix future is
        // awaited.
        if (str == null) {
            throw new NullPointerException();
        }
        localeParams.locale = str;
        localeParams.bitField0 |= 1;
        setOptional(args, localeKey, localeParams);
        // Unlike the other futures, a failure here is not swallowed.
        setFromFuture(args, SuffixParams.suffixParams, this.suffixFuture, 131077);
        return args;
    }

    @Override
    public final boolean isStreaming() {
        return true;
    }

    /**
     * Null values are skipped and never reach the request.
     */
    public final void setOptional(S3Request request, Extension extension, Object value) {
        if (value != null) {
            request.a(extension, value);
        }
    }

    /**
     * Awaits the future against the shared deadline and wraps any IOException in TaskGraph with
     * the given code. A null future is a no-op. buildRequest calls this without declaring
     * TaskGraph, so that exception must be unchecked.
     */
    public final void setFromFuture(S3Request request, Extension extension, Future future, int
            errorCode) throws TaskGraph {
        if (future != null) {
            try {
                request.a(extension, this.deadline.awaitResult(future));
            } catch (IOException ex) {
                throw new TaskGraph(ex, errorCode);
            }
        }
    }

    /**
     * Returns false instead of throwing when the future failed, timed out or was cancelled, or
     * when the wait was interrupted. An interrupt also leaves the thread's interrupt flag set.
     */
    public final boolean trySetFromFuture(S3Request request, Extension extension, Future future, int
            errorCode) {
        try {
            setFromFuture(request, extension, future, errorCode);
            return true;
        } catch (TaskGraph ex) {
            return false;
        }
    }
}
