/*
 * Passes every SearchServiceUiCallback call on to one replaceable delegate and adds no logic of
 * its own. Because it extends SearchServiceUiCallbackStub, calls reach it in two ways: directly,
 * from a caller in this process that got the object back through the stub's attached interface, or
 * through the stub's onTransact once the arguments are unparceled. Each method reads the delegate
 * field at call time, so setDelegate takes effect from the next call on. SearchServiceClient
 * subclasses it as its CallbackBinder, and that client's CallbackHandler is what calls
 * setDelegate.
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

/**
 * The binder of a client's SearchServiceUiCallback: what the service calls, in this process or
 * through SearchServiceUiCallbackProxy, goes on to the client's callback, which needs no binder of
 * its own.
 */
class SearchServiceUiCallbackForwarder extends SearchServiceUiCallbackStub {
    /**
     * Once setDelegate has run this is never null, because setDelegate swaps null for a no-op
     * callback; the constructor stores its argument as given.
     */
    private SearchServiceUiCallback delegate;

    /**
     * SearchServiceClient passes the UI callback it was built with, and it builds this object
     * before handing it to the service in connect.
     */
    SearchServiceUiCallbackForwarder(SearchServiceUiCallback delegate) {
        this.delegate = delegate;
    }

    /** Hands later calls to another callback; null drops them. */
    final void setDelegate(SearchServiceUiCallback delegate) {
        // Storing a no-op instead of null lets each forwarding method below call the delegate
        // without a null check.
        this.delegate = delegate != null ? delegate : new NoOpSearchServiceUiCallback();
    }

    /**
     * SearchServiceClient's CallbackBinder overrides this and calls it last, after each result
     * callback registered for the event type has seen the same bundle.
     */
    @Override
    public void onEvent(int eventType, Bundle parameters) {
        this.delegate.onEvent(eventType, parameters);
    }

    @Override
    public void onRecognitionEnded() {
        this.delegate.onRecognitionEnded();
    }

    @Override
    public void onSoundSearchResult(SoundSearchResult result) {
        this.delegate.onSoundSearchResult(result);
    }

    @Override
    public void onResponse(Response response) {
        this.delegate.onResponse(response);
    }

    @Override
    public void setQuery(Query query) {
        this.delegate.setQuery(query);
    }

    @Override
    public void updateRecognizedText(String stableText, String unstableText) {
        this.delegate.updateRecognizedText(stableText, unstableText);
    }

    @Override
    public void showRecognitionState(int state) {
        this.delegate.showRecognitionState(state);
    }

    @Override
    public void onListeningStopped() {
        this.delegate.onListeningStopped();
    }

    @Override
    public void onHotwordResult(HotwordResult result) {
        this.delegate.onHotwordResult(result);
    }

    @Override
    public void onRecognitionStarted() {
        this.delegate.onRecognitionStarted();
    }

    /**
     * The array is passed on as received; in the cross-process case it is a fresh array made by
     * the stub's createByteArray.
     */
    @Override
    public void onAudioData(byte[] audioData) {
        this.delegate.onAudioData(audioData);
    }

    /**
     * The list is raw-typed; from another process it arrives after the stub has rebuilt it with
     * its own class loader.
     */
    @Override
    public void onSearchResults(Query query, List searchResults, String currentSearchAccount, boolean isHomePageReloadRequired, String statusMessage) {
        this.delegate.onSearchResults(query, searchResults, currentSearchAccount, isHomePageReloadRequired, statusMessage);
    }

    @Override
    public void onErrorCode(int errorCode) {
        this.delegate.onErrorCode(errorCode);
    }

    @Override
    public void onIntentsReady(Intent[] intents) {
        this.delegate.onIntentsReady(intents);
    }

    @Override
    public void onCardResults(Query query, List searchResults, CardDecision decision, int actionIndex) {
        this.delegate.onCardResults(query, searchResults, decision, actionIndex);
    }

    @Override
    public void onSearchDone() {
        this.delegate.onSearchDone();
    }

    @Override
    public void onSearchUri(Query query, Uri queryUri) {
        this.delegate.onSearchUri(query, queryUri);
    }

    @Override
    public void onSearchCancelled() {
        this.delegate.onSearchCancelled();
    }

    @Override
    public void onTextReceived(String text) {
        this.delegate.onTextReceived(text);
    }

    @Override
    public void onVoiceAction(ParcelableVoiceAction action) {
        this.delegate.onVoiceAction(action);
    }

    @Override
    public void onHotwordDetected() {
        this.delegate.onHotwordDetected();
    }

    @Override
    public void onProgress(int current, int max, boolean updateNow) {
        this.delegate.onProgress(current, max, updateNow);
    }

    @Override
    public void onActionIntents(Intent[] intents) {
        this.delegate.onActionIntents(intents);
    }

    @Override
    public void onSuggestionSelected(int position, String suggestionQuery, Suggestion suggestion) {
        this.delegate.onSuggestionSelected(position, suggestionQuery, suggestion);
    }

    @Override
    public void onQueryChanged(Query query) {
        this.delegate.onQueryChanged(query);
    }
}
