package com.google.android.apps.gsa.search.shared.service;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

import com.google.android.apps.gsa.search.shared.actions.ParcelableVoiceAction;
import com.google.android.apps.gsa.search.shared.actions.SoundSearchResult;
import com.google.android.apps.gsa.search.shared.actions.util.CardDecision;
import com.google.android.apps.gsa.searchbox.shared.data_objects.Response;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.android.apps.gsa.shared.speech.HotwordResult;

import java.util.List;

/**
 * A search service callback that ignores every report, for clients that handle only a few. A
 * subclass overrides the reports it wants; the service's card, intent, result, text, event and
 * end-of-recognition reports reach it through the shorter hooks below (showCards, startIntents,
 * onResults, showMessage, onExtrasReceived, onRecognitionStopped, onSearchStateChanged,
 * onQuerySubmitted). The callback is local to its process, so it has no binder of its own.
 */
public class NoOpSearchServiceUiCallback implements SearchServiceUiCallback {

    /** The action cards for a query, with the one selected (-1 for none). */
    public void showCards(Query query, List actions, CardDecision cardDecision, int selectedActionIndex) {
    }

    /** Intents the service wants the client to start. */
    public void startIntents(Intent[] intents) {
    }

    /** Recognition or search results for a query. */
    public void onResults(Query query, List results, String account, boolean isFinal, String extra) {
    }

    /** A text message from the service. */
    public void showMessage(String message) {
    }

    /** Extras the service hands over, by type. */
    public void onExtrasReceived(int extrasType, Bundle extras) {
    }

    public void onRecognitionStopped() {
    }

    /** A query the user committed, by typing or voice. */
    public void onQuerySubmitted(Query query) {
    }

    /** A change of the service state (a level or mode number). */
    public void onStateChanged(int state) {
    }

    public void onSearchStateChanged(int level, int limit, boolean disableTouch) {
    }

    @Override
    public void onRecognitionEnded() {
        onRecognitionStopped();
    }

    @Override
    public void onSoundSearchResult(SoundSearchResult soundSearchResult) {
    }

    @Override
    public void onResponse(Response response) {
    }

    @Override
    public void setQuery(Query query) {
    }

    @Override
    public void updateRecognizedText(String stableText, String unstableText) {
    }

    @Override
    public void showRecognitionState(int state) {
    }

    @Override
    public void onListeningStopped() {
        onRecognitionStopped();
    }

    @Override
    public void onHotwordResult(HotwordResult hotwordResult) {
    }

    @Override
    public void onRecognitionStarted() {
    }

    @Override
    public void onAudioData(byte[] audioData) {
    }

    @Override
    public void onSearchResults(Query query, List searchResults, String currentSearchAccount, boolean isHomePageReloadRequired, String statusMessage) {
        onResults(query, searchResults, currentSearchAccount, isHomePageReloadRequired, statusMessage);
    }

    @Override
    public void onErrorCode(int errorCode) {
    }

    @Override
    public void onIntentsReady(Intent[] intents) {
        startIntents(intents);
    }

    @Override
    public void onCardResults(Query query, List searchResults, CardDecision cardDecision, int selectedActionIndex) {
        showCards(query, searchResults, cardDecision, selectedActionIndex);
    }

    @Override
    public void onSearchDone() {
    }

    @Override
    public void onSearchUri(Query query, Uri queryUri) {
    }

    @Override
    public void onSearchCancelled() {
    }

    @Override
    public void onTextReceived(String text) {
        showMessage(text);
    }

    @Override
    public void onEvent(int eventType, Bundle parameters) {
        onExtrasReceived(eventType, parameters);
    }

    @Override
    public void onVoiceAction(ParcelableVoiceAction action) {
    }

    @Override
    public void onHotwordDetected() {
    }

    @Override
    public void onProgress(int current, int max, boolean updateNow) {
        onSearchStateChanged(current, max, updateNow);
    }

    @Override
    public void onActionIntents(Intent[] intents) {
        startIntents(intents);
    }

    @Override
    public void onSuggestionSelected(int position, String suggestionQuery, Suggestion suggestion) {
    }

    @Override
    public void onQueryChanged(Query query) {
        onQuerySubmitted(query);
    }

    @Override
    public IBinder asBinder() {
        return null;
    }
}
