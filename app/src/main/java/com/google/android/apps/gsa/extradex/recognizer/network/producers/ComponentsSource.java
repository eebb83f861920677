/*
 * One-shot request source: the first next() builds a base S3Request, sets the session id, then
 * waits on each pending part in turn and attaches each usable result as a typed extension; every
 * later call returns null. A part whose future is null, fails, is cancelled or times out is logged
 * or skipped and simply left off the request. close() marks the source as sent, so a next() after
 * it also yields null. The session and context arguments are not stored.
 */
package com.google.android.apps.gsa.extradex.recognizer.network.producers;

import android.content.Context;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.speech.recognition.RequestSource;
import com.google.android.apps.gsa.speech.results.RecognitionResultSource;
import com.google.android.apps.gsa.speech.stream.SpeechRequestFactory;
import com.google.protobuf.nano.Extension;
import com.google.protobuf.nano.MessageNano;
import com.google.speech.clockwork.proto.ClockworkParams;
import com.google.speech.protos.s3.HttpRequestInfo;
import com.google.speech.recognizer.api.proto.RecognizerInfo;
import com.google.speech.s3.proto.MobileUserInfo;
import com.google.speech.s3.proto.S3AudioInfo;
import com.google.speech.s3.proto.S3ClientInfo;
import com.google.speech.s3.proto.S3DebugInfo;
import com.google.speech.s3.proto.S3GrammarSet;
import com.google.speech.s3.proto.S3LogInfo;
import com.google.speech.s3.proto.S3Request;
import com.google.speech.s3.proto.S3RequestOptions;
import com.google.speech.s3.proto.S3UserInfo;
import com.google.search.mothership.api.proto.request.MothershipRequest;

import java.io.IOException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * The first request of a voice search stream: the session id and every part that the producer
 * built (the pinhole params, the backend request, the watch params, the debug info, the device,
 * client and user info, the audio formats, the recognizer info, the log info, the grammars and
 * the request options), each as an extension of the request. A part whose work failed or did
 * not finish in time is left out.
 */
public class ComponentsSource implements RequestSource {
    /**
     * Each extension pairs a tag with the message class that set() checks values against;
     * AUDIO_INFO and PREAMBLE_AUDIO_INFO share S3AudioInfo but use different tags.
     */
    static final Extension PINHOLE_PARAMS = Extension.createMessageTyped(11, HttpRequestInfo.class, 2482L);
    static final Extension MOTHERSHIP_REQUEST = Extension.createMessageTyped(11, MothershipRequest.class, 2490L);
    static final Extension CLOCKWORK_PARAMS = Extension.createMessageTyped(11, ClockworkParams.class, 2498L);
    static final Extension DEBUG_INFO = Extension.createMessageTyped(11, S3DebugInfo.class, 2506L);
    static final Extension MOBILE_USER_INFO = Extension.createMessageTyped(11, MobileUserInfo.class, 2514L);
    static final Extension CLIENT_INFO = Extension.createMessageTyped(11, S3ClientInfo.class, 2522L);
    static final Extension USER_INFO = Extension.createMessageTyped(11, S3UserInfo.class, 2530L);
    static final Extension AUDIO_INFO = Extension.createMessageTyped(11, S3AudioInfo.class, 2538L);
    static final Extension PREAMBLE_AUDIO_INFO = Extension.createMessageTyped(11, S3AudioInfo.class, 2546L);
    static final Extension RECOGNIZER_INFO = Extension.createMessageTyped(11, RecognizerInfo.class, 2554L);
    static final Extension LOG_INFO = Extension.createMessageTyped(11, S3LogInfo.class, 2562L);
    static final Extension GRAMMARS = Extension.createMessageTyped(11, S3GrammarSet.class, 2570L);
    static final Extension REQUEST_OPTIONS = Extension.createMessageTyped(11, S3RequestOptions.class, 2578L);
    /** How long the parts' work may still take when the request is built. */
    static final long TIMEOUT_MS = 5000;

    /**
     * Seven pending parts, matched by index to partExtensions; both arrays must keep the same
     * order.
     */
    private final Future[] parts;
    /**
     * Index i here names the extension for parts[i]: index 0 is the pinhole params, index 1 the
     * backend request, and so on.
     */
    private final Extension[] partExtensions = {PINHOLE_PARAMS, MOTHERSHIP_REQUEST, CLOCKWORK_PARAMS,
        DEBUG_INFO, MOBILE_USER_INFO, CLIENT_INFO, USER_INFO};
    private final Future recognizerInfo;
    private final S3AudioInfo audioInfo;
    private final S3AudioInfo preambleInfo;
    private final S3LogInfo logInfo;
    private final S3GrammarSet grammars;
    private final S3RequestOptions requestOptions;
    private final String sessionId;
    private final String pinholeServer;
    /**
     * Set by the first next() or by close(); once true, next() returns null.
     */
    private boolean sent;

    public ComponentsSource(Future pinholeParams, Future mothershipRequest, Future clockworkParams,
            Future debugInfo, Future mobileUserInfo, Future clientInfo, Future userInfo,
            S3AudioInfo audioInfo, S3AudioInfo preambleInfo, Future recognizerInfo, S3LogInfo logInfo,
            S3GrammarSet grammars, S3RequestOptions requestOptions, String sessionId,
            String pinholeServer, RecognitionResultSource session, Context context) {
        // The order here must match partExtensions exactly. If two entries were swapped, each
        // value would be checked against the wrong extension class and, when the classes differ,
        // silently dropped.
        this.parts = new Future[] {pinholeParams, mothershipRequest, clockworkParams, debugInfo,
            mobileUserInfo, clientInfo, userInfo};
        this.recognizerInfo = recognizerInfo;
        this.audioInfo = audioInfo;
        this.preambleInfo = preambleInfo;
        this.logInfo = logInfo;
        this.grammars = grammars;
        this.requestOptions = requestOptions;
        this.sessionId = sessionId;
        this.pinholeServer = pinholeServer;
    }

    @Override
    public boolean isStreaming() {
        return false;
    }

    @Override
    public synchronized S3Request next() {
        // Makes the source single-shot: only the first call produces a request.
        if (sent) {
            return null;
        }
        // Flagged before building, so a build that throws is not retried and the next call returns
        // null.
        sent = true;
        S3Request request = SpeechRequestFactory.createBaseRequest();
        // With a null session id the field is left as createBaseRequest made it.
        if (sessionId != null) {
            request.setSessionId(sessionId);
        }
        // The waits run one after another, each up to 5000 ms, under this method's lock: if all
        // seven parts and the recognizer info hang, next() blocks for about 40 s before returning.
        for (int i = 0; i < parts.length; i++) {
            set(request, partExtensions[i], valueOf(parts[i]));
        }
        set(request, RECOGNIZER_INFO, valueOf(recognizerInfo));
        set(request, AUDIO_INFO, audioInfo);
        set(request, PREAMBLE_AUDIO_INFO, preambleInfo);
        set(request, LOG_INFO, logInfo);
        set(request, GRAMMARS, grammars);
        set(request, REQUEST_OPTIONS, requestOptions);
        return request;
    }

    private static Object valueOf(Future future) {
        // A null future counts as a missing part; CardOptions passes null for all but the backend
        // request.
        if (future == null) {
            return null;
        }
        try {
            // On timeout the future is neither cancelled nor retried; the TimeoutException is
            // caught below and the part is left out.
            return future.get(TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can still see the interruption, and leaves
            // this part out.
            Thread.currentThread().interrupt();
            return null;
        } catch (Exception e) {
            // Catches ExecutionException, TimeoutException and CancellationException alike: each
            // is logged and the part is dropped.
            Logger2.w("ComponentsSource", "A part of the request failed: %s", e);
            return null;
        }
    }

    private static void set(S3Request request, Extension extension, Object value) {
        // Null fails the instanceof test, and a message of the wrong class for this extension is
        // skipped, so only correctly typed values are attached.
        if (value instanceof MessageNano && extension.valueClass().isInstance(value)) {
            request.setExtension(extension, value);
        }
    }

    @Override
    public void close() throws IOException {
        // Closing before the first next() means nothing is ever sent.
        sent = true;
    }
}
