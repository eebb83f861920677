/*
 * Callback interface through which the search service reports back to the UI: recognition
 * progress, recognized text, search and card results, intents, errors and events. The client
 * passes it to SearchServiceBinder.connect, which sends only its binder. SearchServiceBinderStub
 * turns that binder back into a SearchServiceUiCallback. It uses the local object when
 * queryLocalInterface finds one under the ISearchServiceUiCallback descriptor, and a
 * SearchServiceUiCallbackProxy otherwise.
 */
package com.google.android.apps.gsa.search.shared.service;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IInterface;

import com.google.android.apps.gsa.search.shared.actions.ParcelableVoiceAction;
import com.google.android.apps.gsa.search.shared.actions.SoundSearchResult;
import com.google.android.apps.gsa.search.shared.actions.util.CardDecision;
import com.google.android.apps.gsa.searchbox.shared.data_objects.Response;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.android.apps.gsa.shared.speech.HotwordResult;

import java.util.List;

/**
 * Extends IInterface so that asBinder can supply the binder that SearchServiceBinderProxy.connect
 * writes, or null when the callback is null.
 */
public abstract interface SearchServiceUiCallback extends IInterface
{
  public abstract void onRecognitionEnded();
  public abstract void onSoundSearchResult(SoundSearchResult soundsearchresult);
  public abstract void onResponse(Response response);
  public abstract void setQuery(Query query);
  public abstract void updateRecognizedText(String stableText, String unstableText);
  public abstract void showRecognitionState(int i);
  public abstract void onListeningStopped();
  public abstract void onHotwordResult(HotwordResult hotwordresult);
  public abstract void onRecognitionStarted();
  public abstract void onAudioData(byte[] audiodata);
  /**
   * The result lists are raw List types, so this interface fixes no element type and
   * implementations must cast what they read.
   */
  public abstract void onSearchResults(Query query, List searchResults, String currentSearchAccount, boolean isHomePageReloadRequired, String statusMessage);
  public abstract void onErrorCode(int i);
  public abstract void onIntentsReady(Intent intents[]);
  /**
   * Same raw List rule as onSearchResults: callers and implementations have to agree on the
   * element type.
   */
  public abstract void onCardResults(Query query, List searchResults, CardDecision carddecision, int i);
  public abstract void onSearchDone();
  public abstract void onSearchUri(Query query, Uri queryUri);
  public abstract void onSearchCancelled();
  public abstract void onTextReceived(String text);
  public abstract void onEvent(int eventType, Bundle parameters);
  public abstract void onVoiceAction(ParcelableVoiceAction parcelablevoiceaction);
  public abstract void onHotwordDetected();
  public abstract void onProgress(int i, int j, boolean flag);
  public abstract void onActionIntents(Intent intents[]);
  public abstract void onSuggestionSelected(int position, String suggestionQuery, Suggestion suggestions);
  public abstract void onQueryChanged(Query query);
}
