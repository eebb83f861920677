package com.google.android.apps.gsa.search.core.service;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.apps.gsa.search.shared.actions.ParcelableVoiceAction;
import com.google.android.apps.gsa.search.shared.service.ClientConfig;
import com.google.android.apps.gsa.search.shared.service.SearchService2;
import com.google.android.apps.gsa.search.shared.service.SearchServiceUiCallback;
import com.google.android.apps.gsa.search.shared.service.proto.ScoreProto;
import com.google.android.apps.gsa.shared.proto.io.ProtoParcelable;
import com.google.android.apps.gsa.shared.search.Query;

import java.util.List;

/**
 * One attached client of SearchService: the session object its binder hands out. Each call posts
 * a SearchServiceTask that runs on the main thread while the service lock is held; results go
 * back through the client's SearchServiceUiCallback.
 */
public class ActiveRequest extends Binder implements SearchService2, com.google.android.apps.gsa.shared.util.debug.dump.Dumpable {
    static final String DESCRIPTOR = "com.google.android.apps.gsa.search.shared.service.ISearchService";

    final SearchService searchService;
    public final long clientId;
    final SearchServiceUiCallback callback;
    public final ClientConfig clientConfig;
    final ActiveRequestDeathRecipient deathRecipient;
    long handoverId;
    public Bundle mSavedInstanceState;
    Bundle sessionContext;
    public int launchOptions;
    public boolean resumed;
    public boolean hotwordEnabled;
    public volatile boolean detached;
    /** The client's flag bits, as its ClientConfig holds them. */
    public final long flags;
    /** The state that the client saved when it last stopped, which it started again with. */
    public Bundle requestState;
    /** How long a UI launched for the client's query waits for the search state, in ms. */
    public long timeoutMs = 100L;
    /** The actions that the client offers for its results, or null for the default ones. */
    public com.google.android.apps.gsa.search.shared.actions.SearchActions actions;
    volatile boolean destroyed;
    /** A conversation reset asked for while the client was not ready. */
    boolean deferred;
    /** A query committed while the client was not ready. */
    Query deferredQuery;
    /** The last query submitted while the client was not ready. */
    Query lastQuery;
    public Query initialQuery;
    /** Where the speech levels of the client's recognition go while it is active, or null. */
    public volatile com.google.android.apps.gsa.shared.util.SpeechLevelCallback speechLevelCallback;
    /** The client committed a query while attached (the searchbox worker replays the last one otherwise). */
    public boolean committed;
    /** Whether the client is the active one of LegacySearchController. */
    boolean active;
    /** The native results page; while it is active, results render there rather than in the web view. */
    final com.google.android.apps.gsa.search.core.state.NativeSrpState srpMode;

    ActiveRequest(SearchService searchService, long clientId, SearchServiceUiCallback callback, ClientConfig clientConfig) {
        this.searchService = searchService;
        this.clientId = clientId;
        this.callback = callback;
        this.clientConfig = clientConfig != null ? clientConfig : ClientConfig.DEFAULT;
        this.flags = this.clientConfig.flags.bits;
        this.deathRecipient = new ActiveRequestDeathRecipient(this);
        this.srpMode =
                searchService.stateManager.getState(com.google.android.apps.gsa.search.core.state.NativeSrpState.class);
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    private void post(SearchServiceTask task) {
        post(task, false);
    }

    /** A handed-over task runs even while the client is not ready, and takes its own not-ready path. */
    private void post(SearchServiceTask task, boolean handover) {
        task.prepare(this.searchService, this.searchService.legacySearchController, this.searchService.configFlags, this.searchService.stateManager, handover);
    }

    /** A request that is not the active client activates itself first. */
    final void runWhenNotReady() {
        this.searchService.activateClient(this);
    }

    /** Called by LegacySearchController when this client becomes or stops being active. */
    public final void setActive(boolean active, boolean forStack, boolean keepSession) {
        this.active = active;
        if (active) {
            this.initialQuery = null;
            this.mSavedInstanceState = null;
            // Work that came in while the client was not ready runs now.
            if (this.deferred) {
                this.deferred = false;
                post(new ConversationResetTask(this, this));
            }
            if (this.lastQuery != null) {
                Query query = this.lastQuery;
                this.lastQuery = null;
                post(new QuerySubmitTask(this, this, query));
            }
            if (this.deferredQuery != null) {
                Query query = this.deferredQuery;
                this.deferredQuery = null;
                post(new QueryCommitTask(this, this, query));
            }
        }
    }

    public final void sendEvent(int event, Bundle data) {
        try {
            this.callback.onEvent(event, data);
        } catch (RuntimeException e) {
            com.google.android.apps.gsa.shared.util.common.Logger2.error("ActiveRequest", e, "#sendEvent %d", event);
        }
    }

    /** Shows the search plate's recognition state on the client. */
    public final void showRecognitionState(int state) {
        try {
            this.callback.showRecognitionState(state);
        } catch (RuntimeException e) {
            com.google.android.apps.gsa.shared.util.common.Logger2.error("ActiveRequest", e, "#showRecognitionState %d", state);
        }
    }

    /** Shows the text recognized so far (stable, then still changing) on the client. */
    public final void updateRecognizedText(String stableText, String unstableText) {
        try {
            this.callback.updateRecognizedText(stableText, unstableText);
        } catch (RuntimeException e) {
            com.google.android.apps.gsa.shared.util.common.Logger2.error("ActiveRequest", e, "#updateRecognizedText");
        }
    }

    /** The events that the service sends its client besides the callback's own calls. */
    public static final int EVENT_SHOW_RETRAINING_NOTIFICATION = 1001;
    public static final int EVENT_SEARCH_RESULT = 1002;
    /** The extra of EVENT_SEARCH_RESULT that holds the result's bytes. */
    public static final String EXTRA_SEARCH_RESULT = "search_result_proto";

    /** Asks the client to take the focus off its query and hide its keyboard. */
    public static final int EVENT_UNFOCUS_QUERY = 1003;

    /**
     * Where the searchbox sends this client what it makes: each merged suggest response goes to
     * the callback's onResponse, and the wish to hide the keyboard as EVENT_UNFOCUS_QUERY.
     */
    public final com.google.android.apps.gsa.searchbox.root.ResponseCallback searchboxCallback =
            new com.google.android.apps.gsa.searchbox.root.ResponseCallback() {
                @Override
                public void processResponse(com.google.android.apps.gsa.searchbox.shared.data_objects.Response response) {
                    try {
                        callback.onResponse(response);
                    } catch (RuntimeException e) {
                        com.google.android.apps.gsa.shared.util.common.Logger2.error("ActiveRequest", e, "#processResponse");
                    }
                }

                @Override
                public void unfocusQueryAndHideKeyboard() {
                    sendEvent(EVENT_UNFOCUS_QUERY, null);
                }
            };

    /** Tells a car client that hotword detection is blocked. */
    public static final int EVENT_HOTWORD_ERROR = 1004;

    /** Where the hotword worker hands a car client the hotwords it hears, or their error. */
    public final HotwordResultSink resultListener = new HotwordResultSink();

    public final class HotwordResultSink {
        public void deliverHotwordResult(com.google.android.apps.gsa.shared.speech.HotwordResult hotwordResult) {
            try {
                callback.onHotwordResult(hotwordResult);
            } catch (RuntimeException e) {
                com.google.android.apps.gsa.shared.util.common.Logger2.error("ActiveRequest", e, "#deliverHotwordResult");
            }
        }

        public void deliverHotwordError() {
            sendEvent(EVENT_HOTWORD_ERROR, null);
        }
    }

    /** Tells the client to offer hotword retraining (its actions are being suppressed). */
    public final void showRetrainingNotification() {
        sendEvent(EVENT_SHOW_RETRAINING_NOTIFICATION, null);
    }

    /** Sends the client the recognized search result, as the bytes of its message. */
    public final void sendResult(com.google.protos.search.result.SearchResultProto result) {
        Bundle data = new Bundle();
        data.putByteArray(EXTRA_SEARCH_RESULT, com.google.protobuf.nano.MessageNano.toByteArray(result));
        sendEvent(EVENT_SEARCH_RESULT, data);
    }

    public static final int EVENT_SOUND_SEARCH_RESULT = 1005;
    public static final String EXTRA_SOUND_SEARCH_RESULT = "sound_search_result";

    /** Sends the client what the sound search it started heard; null when it heard nothing. */
    public final void onSoundSearchResult(com.google.android.apps.gsa.search.shared.actions.SoundSearchResult result) {
        Bundle data = new Bundle();
        data.putParcelable(EXTRA_SOUND_SEARCH_RESULT, result);
        sendEvent(EVENT_SOUND_SEARCH_RESULT, data);
    }

    /** Hands intents to the client, which starts them from its own activity. */
    public final void dispatchIntents(android.content.Intent[] intents) {
        try {
            this.callback.onIntentsReady(intents);
        } catch (RuntimeException e) {
            com.google.android.apps.gsa.shared.util.common.Logger2.error("ActiveRequest", e, "#dispatchIntents");
        }
    }

    public final void dispatchIntent(android.content.Intent intent) {
        dispatchIntents(new android.content.Intent[] {intent});
    }

    /**
     * The client hands its session over (to the UI that an intent it is about to get starts): it
     * stops being the active client, and the service keeps the session for the next one.
     */
    public final void release() {
        this.searchService.stopClient(this.clientId, true);
    }

    public final void setQuery(Query query) {
        this.callback.setQuery(query);
    }

    /** Hands the client a voice action, such as the error that its query ended in. */
    public final void showVoiceAction(ParcelableVoiceAction action) {
        try {
            this.callback.onVoiceAction(action);
        } catch (RuntimeException e) {
            com.google.android.apps.gsa.shared.util.common.Logger2.error("ActiveRequest", e, "#showVoiceAction");
        }
    }

    public final void updateCards(Query query, List cards, com.google.android.apps.gsa.search.shared.actions.util.CardDecision decision, int actionIndex) {
        this.callback.onCardResults(query, cards, decision, actionIndex);
    }

    @Override
    public final void cancel() {
        post(new MediaStopTask(this, this));
    }

    @Override
    public final void goBack() {
        // The back press waits for the web view worker (WebViewRenderState.backPressPending).
        post(new WebViewRenderTask(this, this));
    }

    @Override
    public final void prefetchSearch(Query query) {
        post(new QuerySubmitTask(this, this, query));
    }

    @Override
    public final void resetSession() {
        post(new ConversationResetTask(this, this));
    }

    @Override
    public final void resumeVoice() {
        post(new ConversationRetryTask(this, this));
    }

    @Override
    public final void sendExtras(int type, Bundle bundle) {
        post(new GenericEventTask(this, this, type, bundle));
    }

    @Override
    public final void sendProto(ProtoParcelable protoParcelable) {
        post(new ClientEventTask(this, this, protoParcelable.getProto(ScoreProto.class)));
    }

    @Override
    public final void sendVoiceAction(ParcelableVoiceAction parcelableVoiceAction, int conformationCode) {
        post(new ActionChangedTask(this, this, parcelableVoiceAction));
    }

    @Override
    public final void setHotwordEnabled(boolean enabled) {
        this.hotwordEnabled = enabled;
        post(new HotwordUpdateTask(this, this, enabled));
    }

    @Override
    public final void setListeningEnabled(boolean enabled) {
        post(new QueryStateUpdateTask(this, this, enabled));
    }

    @Override
    public final void stopListening() {
        post(new ConversationEndTask(this, this));
    }

    @Override
    public final void startSearch(Query query) {
        // Not ready yet, the commit waits as the deferred query that setActive replays.
        post(new QueryCommitTask(this, this, query), true);
    }

    @Override
    public final void startVoiceAction(ParcelableVoiceAction parcelableVoiceAction, int conformationCode, boolean executeNow) {
        post(new VoiceActionTask(this, this, parcelableVoiceAction, conformationCode, executeNow));
    }

    @Override
    public void dump(com.google.android.apps.gsa.shared.util.debug.dump.Dumper dumper) {
        dumper.dumpTitle("ActiveRequest");
        dumper.forKey("client").dumpValue(com.google.android.apps.gsa.shared.util.common.Redactable.nonSensitive(
                this.clientConfig.clientName + " #" + this.clientId));
        dumper.forKey("state").dumpValue(com.google.android.apps.gsa.shared.util.common.Redactable.nonSensitive(
                (this.active ? "active" : "inactive") + (this.resumed ? ", resumed" : "")
                        + (this.detached ? ", detached" : "")));
    }
}
