/*
 * Prepares the pieces of a speech recognition request for one voice session and assembles them
 * into an audio source chain. The constructor starts background tasks on the non-UI task runner
 * for each request part that applies to the request's mode and keeps their futures in fields. It
 * builds the fixed protos (audio info, grammar set, request options, log info) directly. getChain
 * later passes all of these to one ComponentsSource, adds a pinhole producer when pinhole params
 * were started, and then adds readers for live audio and any preamble. refresh replaces the user
 * info future and close cancels pending futures, so a chain built after refresh uses the newer
 * user info.
 */
package com.google.android.apps.gsa.extradex.recognizer.network.producers;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.apps.gsa.extradex.recognizer.RecognizerDexComponent;
import com.google.android.apps.gsa.extradex.recognizer.network.tasks.S3LogInfoBuilderTask;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.preferences.PreferencesWrapper;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.speech.exception.RecognizeException;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.apps.gsa.shared.util.future.ForwardingFuture;
import com.google.android.apps.gsa.speech.audio2.AudioSource;
import com.google.android.apps.gsa.speech.recognizer.RecognizerComponent;
import com.google.android.apps.gsa.speech.audioinput.AmrAudioReader;
import com.google.android.apps.gsa.speech.audioinput.AudioSourceChain;
import com.google.android.apps.gsa.speech.request.audioinput.AudioSourceChainFactory;
import com.google.android.apps.gsa.speech.infobuilders.MobileUserInfoBuilder;
import com.google.android.apps.gsa.speech.infobuilders.RecognizerConfig;
import com.google.android.apps.gsa.speech.infobuilders.RecognizerInfoCompleter;
import com.google.android.apps.gsa.speech.infobuilders.S3ClientInfoBuilder;
import com.google.android.apps.gsa.speech.request.infobuilders.UserInfoTasks;
import com.google.android.apps.gsa.speech.session.RecognitionRequest;
import com.google.android.apps.gsa.speech.session.RecognitionRequestParams;
import com.google.android.apps.gsa.speech.session.clockwork.ClockworkParamsBuilder;
import com.google.android.apps.gsa.speech.recognition.FutureDeadline;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.speech.recognition.proto.nano.RecognizerExtraInfo;
import com.google.speech.recognizer.api.proto.RecognitionModeInfo;
import com.google.speech.recognizer.api.proto.RecognizerInfo;
import com.google.speech.s3.proto.S3AudioInfo;
import com.google.speech.s3.proto.S3Grammar;
import com.google.speech.s3.proto.S3GrammarSet;
import com.google.speech.s3.proto.S3LogInfo;
import com.google.speech.s3.proto.S3RequestOptions;
import com.google.speech.s3.proto.S3UserInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import javax.inject.Provider;

/**
 * The futures in these fields are shared by getChain, refresh and close; only userInfoFuture is
 * ever reassigned after construction, by refresh.
 */
public class VoiceSearchRequestProducer implements AudioSourceChainFactory {
    private final TaskRunnerNonUi taskRunner;
    private final AudioSource audioSource;
    private final RecognizerComponent speechContext;
    private final Provider sharedPreferencesProvider;
    private final FileStore connectivityState;
    private final RecognizerDexComponent mRecognizerDexComponent;
    private final boolean isPinholeEnabled;
    private final String pinholeServer;
    private final String sessionId;
    private final Query query;
    /**
     * Yields the completed RecognizerInfo, or the uncompleted one built in the constructor when a
     * timed get runs out.
     */
    private final Future responseFuture;
    /**
     * Set only when mMode is 2 and the query is not a follow-on; getChain adds a
     * LocationOracleCore only when this is non-null.
     */
    Future pinholeParamsFuture;
    private final S3LogInfo pinholeHeader;
    /**
     * Set only when mMode is 2 and the query is a follow-on, so in mode 2 exactly one of this and
     * pinholeParamsFuture is non-null, and in other modes neither is.
     */
    private Future pinholeRecognizerFuture;
    /**
     * Holds the clockwork params task, started only when mMode is 9; otherwise null.
     */
    private Future languageModelFuture;
    /**
     * Null unless a debug override preference is set.
     */
    private Future debugInfoFuture;
    private final Future recognizerConfigFuture;
    private final Future contextFuture;
    private final S3AudioInfo recognitionConfig;
    /**
     * Null when the request carries no preamble bytes, and passed on to ComponentsSource as null.
     */
    private final S3AudioInfo preambleConfig;
    private final S3RequestOptions startRequest;
    private final S3GrammarSet audioConfig;
    /**
     * Bounds how long refresh waits for the current user info.
     */
    private final FutureDeadline deadline;
    private final RecognitionRequest requestParams;
    private final GsaConfigFlags configFlags;
    /**
     * Not final because refresh swaps in a new task each time it runs.
     */
    private Future userInfoFuture;

    public VoiceSearchRequestProducer(final GsaConfigFlags configFlags, final TaskRunnerNonUi taskRunner,
            final AudioSource audioSource, final RecognizerComponent speechContext, final RecognitionRequest requestParams,
            final Provider sharedPreferencesProvider, final FileStore connectivityStateProvider, RecognizerDexComponent recognizerDexComponent) {
        super();
        this.taskRunner = taskRunner;
        this.audioSource = audioSource;
        this.speechContext = speechContext;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.connectivityState = connectivityStateProvider;
        this.mRecognizerDexComponent = recognizerDexComponent;
        this.deadline = new FutureDeadline(1000L);
        this.requestParams = requestParams;
        this.configFlags = configFlags;
        // Pinhole mode is read from params.mode, while the branches below test
        // requestParams.mMode, a separate field.
        this.isPinholeEnabled = this.requestParams.params.mode == 8;
        this.pinholeServer = this.requestParams.pinholeServer;
        this.sessionId = this.requestParams.sessionId;
        this.query = this.requestParams.query;
        Future futurePinhole;
        // Pinhole params are built from the query and session id only for a first query in mode 2.
        if(this.requestParams.mMode == 2 && !this.query.isFollowOn()) {
            RequestProtoBuilder requestProtoBuilder = mRecognizerDexComponent.getRecognizerProducer();
            Query pinholeQuery = this.query;
            Preconditions.checkNotNull(pinholeQuery);
            ListenableFuture pinholeTask = this.taskRunner.runNonUiTask(new RequestProtoBuilderTask(requestProtoBuilder, "PinholeParamsBuilderTask", 1, 0, pinholeQuery, this.sessionId));
            futurePinhole = pinholeTask;
        }
        else {
            futurePinhole = null;
        }

        this.pinholeParamsFuture = futurePinhole;
        Future futureSemanticIntent;
        // The follow-on case of mode 2 takes the level producer's request task instead.
        if(this.requestParams.mMode == 2 && this.query.isFollowOn()) {
            ListenableFuture listenable = this.taskRunner.runNonUiTask(this.mRecognizerDexComponent.getLevelProducer().createRequestTask(this.query));
            futureSemanticIntent = listenable;
        }
        else {
            futureSemanticIntent = null;
        }

        this.pinholeRecognizerFuture = futureSemanticIntent;
        Future futureClockworkParams;
        // Clockwork params are built only in mode 9, from the Google settings, query and session
        // id.
        if(this.requestParams.mMode == 9) {
            ListenableFuture listenable1 = this.taskRunner.runNonUiTask(new ClockworkParamsBuilder(this.speechContext.getGoogleSettings()).buildParamsTask(this.query, this.sessionId));
            futureClockworkParams = listenable1;
        }
        else {
            futureClockworkParams = null;
        }

        this.languageModelFuture = futureClockworkParams;
        Future futureDebugInfo = null;
        PreferencesWrapper preferencesWrapper = this.speechContext.getPreferences();
        String debugServer = preferencesWrapper.getString("debug_pinhole_server_override", null);
        boolean semanticResultForced = preferencesWrapper.getBoolean("s3ForceReturnSemanticResult", false);
        float pinhole_unigram_scoring_param_override = preferencesWrapper.getFloat("overrideUnigramScoringParam", 0f);
        float pinhole_bigram_scoring_param_override = preferencesWrapper.getFloat("overrideBigramScoringParam", 0f);
        // Debug info is only sent when one of the debug overrides is set.
        S3DebugInfoBuilder debugInfoBuilder = null;
        // Because && binds tighter than ||, the scoring overrides count only when both are
        // non-zero; for example unigram 0.5 with bigram 0, no server override and no forced
        // semantic result starts no debug task.
        if(!TextUtils.isEmpty(debugServer) || semanticResultForced || pinhole_unigram_scoring_param_override != 0f && pinhole_bigram_scoring_param_override != 0f) {
            debugInfoBuilder = new S3DebugInfoBuilder(preferencesWrapper);
        }
        if(debugInfoBuilder != null) {
            futureDebugInfo = this.taskRunner.runNonUiTask(new S3DebugInfoBuilderTask(debugInfoBuilder, "S3DebugInfoBuilder", 1, 0));
        }

        this.debugInfoFuture = futureDebugInfo;
        // Always started, unlike the optional futures above, so close cancels it without a null
        // check.
        this.recognizerConfigFuture = taskRunner.runNonUiTask(new MobileUserInfoBuilder(this.speechContext.getConnectivityContext()));
        RecognitionRequestParams recognitionRequestParamsSpeech = this.requestParams.params;
        // Describes the live audio's sample rate and source type; the preamble gets its own info
        // further down.
        this.recognitionConfig = new S3AudioInfo().setSampleRate(recognitionRequestParamsSpeech.sampleRate).setSourceType(recognitionRequestParamsSpeech.sourceType);
        S3Grammar grammar = new S3Grammar();
        grammar.grammarId = this.requestParams.params.grammarId;
        // Each OR into bitField0 flags the field just assigned as present in the nano proto;
        // assignments below keep the same pairing.
        grammar.bitField0 |= 1;
        S3GrammarSet grammarSet = new S3GrammarSet();
        // The grammar set holds exactly one grammar, the one with the request's grammar id.
        grammarSet.grammars = new S3Grammar[]{grammar};
        this.audioConfig = grammarSet;
        this.contextFuture = taskRunner.runNonUiTask(new S3ClientInfoBuilder(speechContext.getSpeechCapabilities(), speechContext.getRecognitionConfig(), speechContext.getSpeechLog(), this.requestParams.clientVersion, speechContext.getDeviceInfo(), this.requestParams.deviceModel, this.requestParams.clientExtra));
        // Log info is built synchronously here, unlike the other parts, which run as tasks.
        this.pinholeHeader = new S3LogInfoBuilderTask(this.requestParams).buildLogInfo();
        // Goes through the helper so refresh can rebuild user info the same way.
        this.userInfoFuture = this.createUserInfoFuture();
        RecognizerConfig recognizerConfig = new RecognizerConfig(this.requestParams.contextSet, speechContext.getSpeechLog(), this.requestParams.audioFormat, this.requestParams.endpointerMode, this.requestParams.hotwordMode, this.requestParams.audioLoggingMode, this.requestParams.useSpeakerId, this.requestParams.continuous, this.requestParams.languageTag, this.requestParams.params.mode);
        if(this.isPinholeEnabled) {
            RecognizerExtraInfo info = new RecognizerExtraInfo();
            // Inside this branch isPinholeEnabled is true, so enabled is stored as false.
            info.enabled = !this.isPinholeEnabled;
            info.bitField0 |= 2;
            recognizerConfig.extraInfo = info;
        }

        // The recognizer info is filled field by field from recognizerConfig, each assignment
        // paired with its presence bit.
        RecognizerInfo audioInfo = new RecognizerInfo();
        if(recognizerConfig.audioConfig != null) {
            audioInfo.contextSet = recognizerConfig.audioConfig;
        }
        audioInfo.audioFormat = recognizerConfig.useEndpointer;
        audioInfo.bitField0 |= 2;
        audioInfo.endpointerMode = recognizerConfig.useHotword;
        audioInfo.bitField0 |= 0x10;
        audioInfo.hotwordEnabled = recognizerConfig.useAudioLogging;
        audioInfo.bitField0 |= 0x2000;
        // The hotword type and its bit are written only when this flag is true.
        if(recognizerConfig.useAudioLogging) {
            audioInfo.hotwordType = 5;
            audioInfo.bitField0 |= 1;
        }
        audioInfo.audioLoggingEnabled = recognizerConfig.useContacts;
        audioInfo.bitField0 |= 0x1000;
        // Logging info is built from the session's logging params only when this flag is true;
        // otherwise the field stays unset.
        if(recognizerConfig.useContacts) {
            audioInfo.audioLoggingInfo = RecognizerConfig.buildLoggingInfo(recognizerConfig.sessionConfig.getLoggingParams());
        }
        // Continuous recognition maps to mode 2 and everything else to 0.
        audioInfo.recognitionMode = recognizerConfig.continuous ? 2 : 0;
        audioInfo.bitField0 |= 0x80;
        audioInfo.useSpeakerId = recognizerConfig.useSpeakerId;
        audioInfo.bitField0 |= 0x80000;
        audioInfo.modeInfo = new RecognitionModeInfo().setMode(recognizerConfig.mode);
        if(recognizerConfig.extraInfo != null) {
            audioInfo.extraInfo = recognizerConfig.extraInfo;
        }
        // The language tag and its bit are set only for a non-null tag, leaving the field absent
        // otherwise.
        if(recognizerConfig.languageTag != null) {
            String languageTag = recognizerConfig.languageTag;
            if(languageTag == null) {
                throw new NullPointerException();
            }
            audioInfo.languageTag = languageTag;
            audioInfo.bitField0 |= 0x200;
        }

        // The completer task receives audioInfo, and the same audioInfo is kept as the fallback,
        // so a timed get that expires returns it instead of throwing TimeoutException.
        this.responseFuture = new VoiceSearchRequestProducer.RecognizerConfigFutureGenerator(this, this.taskRunner.runNonUiTask(new RecognizerInfoCompleter(audioInfo, speechContext.getRecognitionConfig(), speechContext.getSpeechLog(), (SharedPreferences)this.sharedPreferencesProvider.get())), audioInfo);
        // When the config flag read here is true, extendedEnabled and its bit are also set;
        // enabled is set on every request.
        boolean useAmrWbAudioCompression = configFlags.getBoolean(861);
        S3RequestOptions requestOptions = new S3RequestOptions();
        requestOptions.enabled = true;
        requestOptions.bitField0 |= 1;
        if(useAmrWbAudioCompression) {
            requestOptions.extendedEnabled = true;
            requestOptions.bitField0 |= 2;
        }
        startRequest = requestOptions;
        // Preamble info carries the frame count plus the preamble's own sample rate and source
        // type, taken from the same params.
        if(this.requestParams.params.preambleBytes != null) {
            recognitionRequestParamsSpeech = this.requestParams.params;
            S3AudioInfo preambleInfo = new S3AudioInfo();
            preambleInfo.frameCount = recognitionRequestParamsSpeech.preambleCount;
            preambleInfo.bitField0 |= 4;
            this.preambleConfig = preambleInfo.setSampleRate(recognitionRequestParamsSpeech.preambleSampleRate).setSourceType(recognitionRequestParamsSpeech.preambleSourceType);
        }
        else {
            this.preambleConfig = ((S3AudioInfo)null);
        }
    }

    @Override
    public final AudioSourceChain getChain() throws RecognizeException {
        IOException unexpected;
        // Four is the largest list this method can build: ComponentsSource, LocationOracleCore,
        // one audio reader and one preamble producer.
        List producers = Lists.newArrayListWithCapacity(4);
        RecognitionRequestParams recognitionRequestParams = this.requestParams.params;
        InputStream inputStream = null;
        try {
            // The live reader is opened before anything is added; an IOException ends the call as
            // a RecognizeException carrying code 65558.
            inputStream = this.audioSource.createReader(recognitionRequestParams.sourceType).stream;
        }
        catch(IOException e) {
            unexpected = e;
            throw new RecognizeException(((Throwable)unexpected), 65558);
        }
        // ComponentsSource always comes first in the chain and receives every future and proto
        // prepared by the constructor.
        producers.add(new ComponentsSource(this.pinholeParamsFuture, this.pinholeRecognizerFuture, this.languageModelFuture, this.debugInfoFuture, this.recognizerConfigFuture, this.contextFuture, this.userInfoFuture, this.recognitionConfig, this.preambleConfig, this.responseFuture, this.pinholeHeader, this.audioConfig, this.startRequest, this.sessionId, this.pinholeServer, this.speechContext.getSpeechLog(), this.speechContext.getAppContext()));
        // Non-null only for a first query in mode 2, as set up in the constructor.
        if(this.pinholeParamsFuture != null) {
            producers.add(new LocationOracleCore(mRecognizerDexComponent.getNetworkProducer(), this.sessionId));
        }

        byte[] preambleBytes = recognitionRequestParams.preambleBytes;
        // Without a preamble, or without pinhole mode, the live audio gets its own reader and any
        // preamble is added as a separate producer.
        if(preambleBytes == null || !this.isPinholeEnabled) {
            producers.add(new AmrAudioReader(inputStream, recognitionRequestParams.amrEncoding, speechContext.getSpeechSettings(), speechContext.getConnectivityContext()));
            if(preambleBytes != null) {
                // A multi-frame preamble is sent in chunks only when the connection type is 1 and
                // params.mode is 4, 6 or 1; for example preambleCount 3 over connection type 2
                // adds no preamble producer at all.
                if(recognitionRequestParams.preambleCount > 1) {
                    int mode = recognitionRequestParams.mode;
                    if(this.connectivityState.getConnectionType() == 1 && (mode == 4 || mode == 6 || mode == 1)) {
                        producers.add(new PreambleChunkProducer(preambleBytes, recognitionRequestParams.preambleSourceType, recognitionRequestParams.preambleCount, mode));
                    }
                }
                else {
                    // A preamble of one frame or fewer is read as a separate AMR stream using the
                    // live audio's encoding settings.
                    producers.add(new AmrPreambleStreamProducer(new ByteArrayInputStream(preambleBytes), recognitionRequestParams.amrEncoding, this.speechContext.getSpeechSettings(), this.speechContext.getConnectivityContext()));
                }
            }
        }
        else {
            // With both a preamble and pinhole mode, the preamble bytes are read to the end and
            // then the live input follows, as one stream. The whole stream is read in one encoding,
            // so both parts must share it.
            producers.add(new AmrAudioReader(new SequenceInputStream(new ByteArrayInputStream(preambleBytes), inputStream), recognitionRequestParams.amrEncoding, this.speechContext.getSpeechSettings(), this.speechContext.getConnectivityContext()));
        }

        // Producers reach the chain in the order they were added.
        return new AudioSourceChain(producers);
    }

    @Override
    public final void refresh() {
        S3UserInfo data;
        try {
            data = (S3UserInfo) this.deadline.awaitResult(this.userInfoFuture);
        }
        catch(IOException e) {
            // A failed wait is treated the same as a null result, so the refresh falls back to a
            // full rebuild.
            Logger2.w("VoiceSearchReqPFactory", "Could not get S3UserInfo for refresh.");
            data = null;
        }

        if(data == null) {
            // Without previous user info there is nothing to update, so the full build runs again.
            this.userInfoFuture = this.createUserInfoFuture();
            return;
        }

        // With user info in hand, only a refresh task runs, starting from that data.
        this.userInfoFuture = this.taskRunner.runNonUiTask(UserInfoTasks.refreshUserInfo(this.speechContext.getVoiceSearchConfig(), data, this.speechContext.getSpeechLog()));
    }

    @Override
    public final void close() {
        if(this.pinholeParamsFuture != null) {
            this.pinholeParamsFuture.cancel(true);
        }

        if(this.languageModelFuture != null) {
            this.languageModelFuture.cancel(true);
        }

        if(this.debugInfoFuture != null) {
            this.debugInfoFuture.cancel(true);
        }

        this.recognizerConfigFuture.cancel(true);
        this.contextFuture.cancel(true);
        this.userInfoFuture.cancel(true);
    }

    /**
     * Shared by the constructor and refresh, so both build user info from the same config, user id
     * and auth token.
     */
    private Future createUserInfoFuture() {
        return this.taskRunner.runNonUiTask(UserInfoTasks.buildUserInfo(this.speechContext.getVoiceSearchConfig(), this.speechContext.getSpeechLog(), this.speechContext.getSpeechCapabilities(), this.speechContext.getClientEligibility(), this.requestParams.userId, this.requestParams.authToken));
    }


    // Falls back to the uncompleted recognizer info when completion does not finish in time.
    class RecognizerConfigFutureGenerator extends ForwardingFuture {
        /**
         * Holds the producer that created this future.
         */
        final VoiceSearchRequestProducer outer;
        /**
         * The uncompleted recognizer info returned when a timed get runs out.
         */
        final RecognizerInfo fallbackResult;

        RecognizerConfigFutureGenerator(final VoiceSearchRequestProducer producer, final Future future, final RecognizerInfo fallback) {
            super(future);
            this.outer = producer;
            this.fallbackResult = fallback;
        }

        @Override
        public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException {
            return this.getWithFallback(timeout, unit);
        }

        /**
         * A TimeoutException from the delegate yields the fallback, while InterruptedException and
         * ExecutionException still reach the caller; for example, if completion is still running
         * when the timeout passes, the caller gets the recognizer info as the constructor built
         * it.
         */
        public final RecognizerInfo getWithFallback(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException {
            try {
                return (RecognizerInfo) this.delegate.get(timeout, unit);
            } catch (TimeoutException e) {
                return this.fallbackResult;
            }
        }
    }
}
