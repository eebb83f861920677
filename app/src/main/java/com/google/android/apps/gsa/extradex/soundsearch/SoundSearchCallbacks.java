/*
 * Receives the outcome of a sound-search recognition session for one query and publishes it into
 * the shared state of the owning SoundSearchService. Every callback except onEndOfSpeech first
 * checks that the query is still active, so events for a query that is no longer active change
 * nothing. A heard match becomes action data, and recognizer or spoken responses become fetch
 * results. Those results are filled either by a ResponseHandler parsing the serialized response or
 * by a prebuilt structured result. Recognition failures become SoundSearchError values, TTS audio
 * goes to the action handler, and onEndOfSpeech always finishes the query.
 */
package com.google.android.apps.gsa.extradex.soundsearch;

import com.google.common.base.Preconditions;
import android.text.TextUtils;

import com.google.android.apps.gsa.search.core.http.FetchResult;
import com.google.android.apps.gsa.search.core.http.FetchResultFactory;
import com.google.android.apps.gsa.search.core.http.ResponseHandler;
import com.google.android.apps.gsa.search.core.http.SearchResultImpl;
import com.google.android.apps.gsa.search.shared.actions.ActionData;
import com.google.android.apps.gsa.search.shared.actions.errors.SoundSearchError;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.speech.exception.RecognitionError;
import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;
import com.google.android.googlequicksearchbox.R;
import com.google.audio.ears.proto.nano.EarsResponse;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.ByteString;
import com.google.protos.search.components.data.ComponentPayload;
import com.google.protos.search.components.data.ComponentPayloadBuilder;
import com.google.knowledge.structured.result.proto.StructuredResult;
import com.google.protos.action.response.nano.types.ActionResponse;
import com.google.speech.recognizer.events.RecognizerEvent;

class SoundSearchCallbacks implements SoundSearchCallback {
    /**
     * Shared service state that every callback writes into: queryState, eventLog, searchState,
     * taskRunner, contextHolder, actionHandler and mContext.
     */
    final SoundSearchService session;
    /**
     * The single query these callbacks serve; every state update and log event is keyed by it.
     */
    private final Query query;
    private final FileStore ioHelper;
    private final HotwordFlagReader experiments;

    public SoundSearchCallbacks(SoundSearchService soundSearchService, Query query, HotwordFlagReader experiments, FileStore ioHelper) {
        session = soundSearchService;
        this.query = query;
        this.ioHelper = ioHelper;
        this.experiments = experiments;
    }

    @Override
    public final void onHeardMatch(EarsResponse matchResult) {
        // Matches arriving after the query stopped being active are dropped.
        if (this.session.queryState.isActive(this.query)) {
            SoundSearchService soundSearchService = this.session;
            Query query = this.query;
            EventLogger.log(EventLogger.newEvent(594).mz(query.getRequestIdString()));
            this.session.eventLog.setMode(6);
            // The match is stored as this query's action data rather than as a fetch result.
            this.session.queryState.setActionData(this.query, ActionData.fromMatchResult(matchResult));
        }
    }

    @Override
    public final void onSpeechResult(RecognizerEvent cardOptions) {
        ActionResponse response = cardOptions.actionResponse;
        // All four conditions must hold: flag 857 on, query active, and a response with both
        // result and component; otherwise the event is dropped silently.
        if (this.experiments.getBoolean(857) && this.session.queryState.isActive(this.query)
                && response.result != null && response.result.component != null) {
            SoundSearchService soundSearchService = this.session;
            Query query = this.query;
            EventLogger.log(EventLogger.newEvent(653).mz(query.getRequestIdString()));
            this.session.eventLog.setMode(6);
            // A non-empty corrected query string replaces the current query in searchState, but
            // the fetch result below is still keyed by the original this.query.
            if (!TextUtils.isEmpty(response.result.component.correctedQuery)) {
                Query query2 = this.query.withQueryString(response.result.component.correctedQuery);
                this.session.searchState.setCurrentQuery(query2);
                String resultText = cardOptions.resultText;
            }
            // The fetch result, created with id 1, is registered with queryState, and then the
            // ResponseHandler parses the whole serialized ActionResponse into it; finish ends the
            // parse.
            FetchResult fetchResult = FetchResultFactory.create(this.query, 1L, this.session.taskRunner, this.ioHelper);
            this.session.queryState.setResult(this.query, fetchResult);
            ResponseHandler responseHandler = new ResponseHandler(fetchResult, this.query, this.session.contextHolder);
            responseHandler.handleBytes(MessageNano.toByteArray(response));
            responseHandler.finish();
        }
    }

    @Override
    public final void onSpokenResult(ActionResponse response) {
        // Unlike onSpeechResult, the flag is checked before the active check, returning early when
        // it is off.
        if (!this.experiments.getBoolean(857)) {
            return;
        }
        if (this.session.queryState.isActive(this.query)) {
            FetchResult fetchResult;
            if (response.result != null && response.result.component != null) {
                SoundSearchService soundSearchService = this.session;
                Query query = this.query;
                EventLogger.log(EventLogger.newEvent(653).mz(query.getRequestIdString()));
                this.session.eventLog.setMode(6);
                Query query2 = this.query;
                if (!TextUtils.isEmpty(response.result.component.correctedQuery)) {
                    query2 = this.query.withQueryString(response.result.component.correctedQuery);
                    this.session.searchState.setCurrentQuery(query2);
                }
                // Wrap the component bytes into a payload message for the structured result.
                ByteString byteString = ByteString.copyFrom(MessageNano.toByteArray(response.result.component.componentData));
                // The ComponentPayload builder is obtained through dynamicMethod NEW_BUILDER and
                // merged from the default instance. copyOnWrite gives the builder its own instance
                // before its fields are written directly.
                GeneratedMessageLite defaultInstance = ComponentPayload.defaultInstance;
                GeneratedMessageLite.Builder newBuilder = (GeneratedMessageLite.Builder) defaultInstance.dynamicMethod(MethodToInvoke.NEW_BUILDER, null, null);
                newBuilder.mergeFrom(defaultInstance);
                ComponentPayloadBuilder payloadBuilder = (ComponentPayloadBuilder) newBuilder;
                payloadBuilder.copyOnWrite();
                ComponentPayload payload = (ComponentPayload) payloadBuilder.instance;
                if (byteString == null) {
                    throw new NullPointerException();
                }
                // Setting bit 2 of bitField0 records that data is present, so build keeps it.
                payload.bitField0 |= 2;
                payload.data = byteString;
                ComponentPayload builtPayload = (ComponentPayload) payloadBuilder.build();
                // The structured result carries type name "componentview" (bit 1) and the built
                // payload bytes (bit 2).
                StructuredResult locationOracleCore = new StructuredResult();
                if ("componentview" == null) {
                    throw new NullPointerException();
                }
                locationOracleCore.typeName = "componentview";
                locationOracleCore.bitField0 |= 1;
                byte[] payloadBytes = builtPayload.toByteArray();
                if (payloadBytes == null) {
                    throw new NullPointerException();
                }
                locationOracleCore.payload = payloadBytes;
                locationOracleCore.bitField0 |= 2;
                // Streaming queries get an empty fetch result that is filled later from the raw
                // response bytes. Non-streaming queries get a SearchResultImpl that receives the
                // structured result and completes at once, so the structured result is used only
                // on that path.
                if (this.query.usesStreamingResponse()) {
                    fetchResult = FetchResultFactory.create(this.query, 1L, this.session.taskRunner, this.ioHelper);
                } else {
                    Query query3 = this.query;
                    fetchResult = new SearchResultImpl(Preconditions.checkNotNull(query3), null, 1L, null, this.session.taskRunner, this.ioHelper);
                    fetchResult.onStructuredResult(Preconditions.checkNotNull(locationOracleCore));
                    fetchResult.onComplete();
                }
                // The result is registered in both cases before any streamed bytes are fed into
                // it.
                this.session.queryState.setResult(this.query, fetchResult);
                if (this.query.usesStreamingResponse()) {
                    ResponseHandler responseHandler = new ResponseHandler(fetchResult, this.query, this.session.contextHolder);
                    responseHandler.handleBytes(MessageNano.toByteArray(response));
                    responseHandler.finish();
                }
            }
        }
    }

    @Override
    public final void onRecognitionError(RecognitionError preferenceChangeListener) {
        if (this.session.queryState.isActive(this.query)) {
            SoundSearchService soundSearchService = this.session;
            Query query = this.query;
            EventLogger.log(EventLogger.newEvent(596).mz(query.getRequestIdString()));
            this.session.eventLog.setMode(6);
            // The recognition error is wrapped without a spoken message.
            this.session.queryState.setError(this.query, new SoundSearchError(this.query, null, preferenceChangeListener));
        }
    }

    @Override
    public final void onNoInput(RecognitionError preferenceChangeListener) {
        if (this.session.queryState.isActive(this.query)) {
            SoundSearchService soundSearchService = this.session;
            Query query = this.query;
            EventLogger.log(EventLogger.newEvent(595).mz(query.getRequestIdString()));
            this.session.eventLog.setMode(6);
            // A no-input error carries the localized no-results TTS string as its message.
            this.session.queryState.setError(this.query, new SoundSearchError(this.query, this.session.mContext.getString(R.string.message_no_sound_search_results_tts), preferenceChangeListener));
        }
    }

    @Override
    public final void onAudioEnd() {
        if (this.session.queryState.isActive(this.query)) {
            // Audio end sets the event log mode to 2, while the result and error callbacks set 6.
            this.session.eventLog.setMode(2);
        }
    }

    @Override
    public final void onAudioData(byte[] audio) {
        if (this.session.queryState.isActive(this.query)) {
            // Network TTS audio is forwarded for this query only while it is active.
            this.session.actionHandler.onNetworkTtsAvailable(this.query, audio);
        }
    }

    @Override
    public final void onEndOfSpeech() {
        // There is no active check here, so the query is finished even when another query has
        // taken over.
        this.session.queryState.finishQuery(this.query);
    }
}
