/*
 * Fans out search-service UI events to every SearchServiceUiCallback registered through
 * addCallback. Each incoming AbstractSearchServiceUiCallback method is turned into a call, often
 * under a different name, on each listener; for example, onQueryText becomes onTextReceived and
 * onCompleted becomes onSearchDone. Every event walks the shared mCallbacks list in registration
 * order and passes its arguments on unchanged. Because the list is copy-on-write, each loop walks
 * a snapshot taken when it starts. A callback added while an event is being delivered therefore
 * first hears the next event. The class itself offers only addCallback for changing the list.
 */
package com.google.android.apps.gsa.search.shared.service;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.apps.gsa.search.shared.actions.ParcelableVoiceAction;
import com.google.android.apps.gsa.search.shared.actions.SoundSearchResult;
import com.google.android.apps.gsa.search.shared.actions.util.CardDecision;
import com.google.android.apps.gsa.searchbox.shared.data_objects.Response;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.android.apps.gsa.shared.speech.HotwordResult;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Forwards every callback to all registered callbacks.
 */
@Deprecated
public class ServiceCallbackBroadcaster extends AbstractSearchServiceUiCallback {
    /**
     * Public and copy-on-write, so iteration needs no lock and never throws
     * ConcurrentModificationException. Each add copies the whole backing array, which costs little
     * for a small listener list that is read on every event.
     */
    public final List<SearchServiceUiCallback> mCallbacks = new CopyOnWriteArrayList();

    /**
     * Appends without a duplicate check. A callback added twice is held twice and receives every
     * event twice.
     */
    public final void addCallback(SearchServiceUiCallback callback) {
        synchronized (this.mCallbacks) {
            this.mCallbacks.add(callback);
        }
    }

    @Override
    public final void onStartListening() {
        // A callback that throws ends the loop, so callbacks registered after it miss this event.
        // The same holds for every forwarding method in this class.
        for (SearchServiceUiCallback callback : this.mCallbacks) {
            callback.onRecognitionStarted();
        }
    }

    @Override
    public final void onStopListening() {
        for (SearchServiceUiCallback callback : this.mCallbacks) {
            callback.onListeningStopped();
        }
    }

    @Override
    public final void onRecognitionProgress(int currentTime, int maxDuration, boolean updateNow) {
        for (SearchServiceUiCallback callback : this.mCallbacks) {
            callback.onProgress(currentTime, maxDuration, updateNow);
        }
    }

    @Override
    public final void setQuery(Query q) {
        for (SearchServiceUiCallback callback : this.mCallbacks) {
            callback.setQuery(q);
        }
    }

    @Override
    public final void onSuggestionSelected(int method, String selectedQueryText, Suggestion suggestion) {
        for (SearchServiceUiCallback callback : this.mCallbacks) {
            callback.onSuggestionSelected(method, selectedQueryText, suggestion);
        }
    }

    @Override
    public final void onVoiceActionReady(ParcelableVoiceAction action) {
        for (SearchServiceUiCallback callback : this.mCallbacks) {
            callback.onVoiceAction(action);
        }
    }

    @Override
    public final void showRecognitionState(int recoState) {
        for (SearchServiceUiCallback callback : this.mCallbacks) {
            callback.showRecognitionState(recoState);
        }
    }

    @Override
    public final void updateRecognizedText(String queryString, String hint) {
        for (SearchServiceUiCallback callback : this.mCallbacks) {
            callback.updateRecognizedText(queryString, hint);
        }
    }

    @Override
    public final void onQueryText(String queryString) {
        for (SearchServiceUiCallback callback : this.mCallbacks) {
            callback.onTextReceived(queryString);
        }
    }

    @Override
    public final void onExtrasReceived(int extras, Bundle b) {
        // The integer goes through as onEvent's first argument. The same Bundle instance reaches
        // every listener, so changes one listener makes to it are seen by the next.
        for (SearchServiceUiCallback callback : this.mCallbacks) {
            callback.onEvent(extras, b);
        }
    }

    @Override
    public final void launchIntents(Intent[] intents) {
        // Forwarded as onActionIntents, a separate channel from onIntentsReady below. Both share
        // one Intent array instance among all listeners.
        for (SearchServiceUiCallback callback : this.mCallbacks) {
            callback.onActionIntents(intents);
        }
    }

    @Override
    public final void onIntentsReady(Intent[] intents) {
        for (SearchServiceUiCallback callback : this.mCallbacks) {
            callback.onIntentsReady(intents);
        }
    }

    @Override
    public final void onQuerySubmitted(Query query) {
        for (SearchServiceUiCallback callback : this.mCallbacks) {
            callback.onQueryChanged(query);
        }
    }

    @Override
    public final void onErrorOccurred(int errorCode) {
        for (SearchServiceUiCallback callback : this.mCallbacks) {
            callback.onErrorCode(errorCode);
        }
    }

    @Override
    public final void onCardsReceived(Query query, List cards, CardDecision decision, int numSnippetWords) {
        // cards is a raw List and is passed on without any check of its element types.
        for (SearchServiceUiCallback callback : this.mCallbacks) {
            callback.onCardResults(query, cards, decision, numSnippetWords);
        }
    }

    @Override
    public final void onAudioData(byte[] audio) {
        // Every listener gets the same byte array, not a copy. A listener that writes into it
        // changes what later listeners receive.
        for (SearchServiceUiCallback callback : this.mCallbacks) {
            callback.onAudioData(audio);
        }
    }

    @Override
    public final void onSuggestionsReceived(Query queryUsed, List filterMatches, String userQueryString, boolean isFinalResultSet, String requestVersion) {
        // isFinalResultSet and requestVersion pass through untouched, so each listener must tell
        // partial result sets from final ones itself.
        for (SearchServiceUiCallback callback : this.mCallbacks) {
            callback.onSearchResults(queryUsed, filterMatches, userQueryString, isFinalResultSet, requestVersion);
        }
    }

    @Override
    public final void onSoundSearchResult(SoundSearchResult soundResult) {
        for (SearchServiceUiCallback callback : this.mCallbacks) {
            callback.onSoundSearchResult(soundResult);
        }
    }

    @Override
    public final void onResultUri(Query query, Uri uri) {
        for (SearchServiceUiCallback callback : this.mCallbacks) {
            callback.onSearchUri(query, uri);
        }
    }

    @Override
    public final void onHotwordDetected(HotwordResult result) {
        for (SearchServiceUiCallback callback : this.mCallbacks) {
            callback.onHotwordResult(result);
        }
    }

    @Override
    public final void onRecognitionEnded() {
        for (SearchServiceUiCallback callback : this.mCallbacks) {
            callback.onRecognitionEnded();
        }
    }

    @Override
    public final void onRecognitionAborted() {
        for (SearchServiceUiCallback callback : this.mCallbacks) {
            callback.onHotwordDetected();
        }
    }

    @Override
    public final void onResponse(Response response) {
        for (SearchServiceUiCallback callback : this.mCallbacks) {
            callback.onResponse(response);
        }
    }

    @Override
    public final void onCompleted() {
        for (SearchServiceUiCallback callback : this.mCallbacks) {
            callback.onSearchDone();
        }
    }

    @Override
    public final void onCancelled() {
        for (SearchServiceUiCallback callback : this.mCallbacks) {
            callback.onSearchCancelled();
        }
    }
}
