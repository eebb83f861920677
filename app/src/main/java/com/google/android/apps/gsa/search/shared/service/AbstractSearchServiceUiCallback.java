/*
 * Every interface method it overrides is final except asBinder, so a subclass cannot take a report
 * under the interface's name. Instead it must implement all sixteen abstract hooks, each called
 * with its report's arguments in the same order and nothing done before or after. The interface
 * methods not overridden here, such as onRecognitionEnded, onIntentsReady and onAudioData, are
 * left for the subclass under their own names.
 */
package com.google.android.apps.gsa.search.shared.service;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

import com.google.android.apps.gsa.search.shared.actions.ParcelableVoiceAction;
import com.google.android.apps.gsa.search.shared.actions.util.CardDecision;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.speech.HotwordResult;

import java.util.List;

/**
 * A local search service callback whose subclass takes each report under the name below: every
 * SearchServiceUiCallback method hands its arguments on to the hook that carries the same ones
 * (onRecognitionStarted to onStartListening, onCardResults to onCardsReceived, …). The methods
 * with the same name in both sets stay the interface's. The callback is local to its process, so
 * it has no binder of its own.
 */
public abstract class AbstractSearchServiceUiCallback implements SearchServiceUiCallback {

    public abstract void onStartListening();

    public abstract void onStopListening();

    public abstract void onRecognitionProgress(int currentTime, int maxDuration, boolean updateNow);

    public abstract void onVoiceActionReady(ParcelableVoiceAction action);

    public abstract void onQueryText(String queryString);

    /**
     * Takes the eventType of onEvent as its first argument, named extras here.
     */
    public abstract void onExtrasReceived(int extras, Bundle b);

    public abstract void launchIntents(Intent[] intents);

    public abstract void onQuerySubmitted(Query query);

    public abstract void onErrorOccurred(int errorCode);

    /**
     * The fourth argument is the actionIndex of onCardResults, passed by position.
     */
    public abstract void onCardsReceived(Query query, List cards, CardDecision decision, int numSnippetWords);

    /**
     * Gets the arguments of onSearchResults by position: account arrives as userQueryString,
     * isFinal as isFinalResultSet and the last string as requestVersion.
     */
    public abstract void onSuggestionsReceived(Query queryUsed, List filterMatches, String userQueryString, boolean isFinalResultSet, String requestVersion);

    public abstract void onResultUri(Query query, Uri uri);

    /**
     * Overloads the interface's no-argument onHotwordDetected: this hook receives onHotwordResult,
     * while the no-argument report, which stays final, goes to onRecognitionAborted. A subclass
     * overriding onHotwordDetected must take the HotwordResult form.
     */
    public abstract void onHotwordDetected(HotwordResult result);

    public abstract void onRecognitionAborted();

    public abstract void onCompleted();

    /**
     * onSearchCancelled lands here, apart from onCompleted, so a subclass can tell a cancel from a
     * finished search.
     */
    public abstract void onCancelled();

    @Override
    public final void onRecognitionStarted() {
        onStartListening();
    }

    @Override
    public final void onListeningStopped() {
        onStopListening();
    }

    @Override
    public final void onProgress(int currentTime, int maxDuration, boolean updateNow) {
        onRecognitionProgress(currentTime, maxDuration, updateNow);
    }

    @Override
    public final void onVoiceAction(ParcelableVoiceAction action) {
        onVoiceActionReady(action);
    }

    @Override
    public final void onTextReceived(String text) {
        onQueryText(text);
    }

    @Override
    public final void onEvent(int eventType, Bundle parameters) {
        onExtrasReceived(eventType, parameters);
    }

    @Override
    public final void onActionIntents(Intent[] intents) {
        // Only onActionIntents reaches launchIntents; onIntentsReady is not routed here.
        launchIntents(intents);
    }

    @Override
    public final void onQueryChanged(Query query) {
        onQuerySubmitted(query);
    }

    @Override
    public final void onErrorCode(int errorCode) {
        onErrorOccurred(errorCode);
    }

    @Override
    public final void onCardResults(Query query, List cards, CardDecision decision, int actionIndex) {
        onCardsReceived(query, cards, decision, actionIndex);
    }

    @Override
    public final void onSearchResults(Query query, List results, String account, boolean isFinal, String extra) {
        onSuggestionsReceived(query, results, account, isFinal, extra);
    }

    @Override
    public final void onSearchUri(Query query, Uri queryUri) {
        onResultUri(query, queryUri);
    }

    @Override
    public final void onHotwordResult(HotwordResult result) {
        onHotwordDetected(result);
    }

    /** The one report without arguments left beside the broadcaster's: recognition stops short. */
    @Override
    public final void onHotwordDetected() {
        onRecognitionAborted();
    }

    @Override
    public final void onSearchDone() {
        onCompleted();
    }

    @Override
    public final void onSearchCancelled() {
        onCancelled();
    }

    /**
     * Not final, unlike the reports, so a subclass may still return a binder.
     */
    @Override
    public IBinder asBinder() {
        return null;
    }
}
