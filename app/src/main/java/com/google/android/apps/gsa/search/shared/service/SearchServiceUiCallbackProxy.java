/*
 * Turns each SearchServiceUiCallback call into a one-way binder transaction to a callback that
 * lives in another process. obtain starts every parcel with the stub's interface token, each
 * method then writes its arguments in the exact order SearchServiceUiCallbackStub.onTransact reads
 * them, and call sends the parcel under the method's code and recycles it. The codes and field
 * order here and in the stub must change together: a shifted code calls the wrong method, and a
 * shifted field misaligns every later read.
 */
package com.google.android.apps.gsa.search.shared.service;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.apps.gsa.search.shared.actions.ParcelableVoiceAction;
import com.google.android.apps.gsa.search.shared.actions.SoundSearchResult;
import com.google.android.apps.gsa.search.shared.actions.util.CardDecision;
import com.google.android.apps.gsa.searchbox.shared.data_objects.Response;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.android.apps.gsa.shared.speech.HotwordResult;

import java.util.List;

/**
 * Service-side proxy of a client's SearchServiceUiCallback in another process. Each call is a
 * one-way transaction that SearchServiceUiCallbackStub.onTransact reads in the same order; a dead
 * client's calls are dropped.
 */
class SearchServiceUiCallbackProxy implements SearchServiceUiCallback {
    /**
     * The client's binder; asBinder returns it, so this proxy stands for the remote object
     * wherever a binder is asked for.
     */
    private final IBinder remote;

    SearchServiceUiCallbackProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    private Parcel obtain() {
        Parcel data = Parcel.obtain();
        // The stub's enforceInterface checks this token before reading anything, and it refuses a
        // parcel whose token differs.
        data.writeInterfaceToken(SearchServiceUiCallbackStub.DESCRIPTOR);
        return data;
    }

    private void call(int code, Parcel data) {
        try {
            // FLAG_ONEWAY with a null reply means the call does not wait for the client's method
            // to run, and any exception that method throws stays on the client's side.
            this.remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            // The client is gone; its death recipient detaches it.
        } finally {
            // The parcel is recycled in every case, also after a RemoteException, so each parcel
            // from obtain goes back to the pool exactly once.
            data.recycle();
        }
    }

    @Override
    public void onRecognitionEnded() {
        call(1, obtain());
    }

    @Override
    public void onSoundSearchResult(SoundSearchResult result) {
        Parcel data = obtain();
        // write puts a presence int before the object, so a null result crosses as a single 0 and
        // arrives as null.
        SearchServiceUiCallbackStub.write(data, result);
        call(2, data);
    }

    @Override
    public void onResponse(Response response) {
        Parcel data = obtain();
        SearchServiceUiCallbackStub.write(data, response);
        call(3, data);
    }

    @Override
    public void setQuery(Query query) {
        Parcel data = obtain();
        SearchServiceUiCallbackStub.write(data, query);
        call(4, data);
    }

    @Override
    public void updateRecognizedText(String stableText, String unstableText) {
        Parcel data = obtain();
        data.writeString(stableText);
        data.writeString(unstableText);
        call(5, data);
    }

    @Override
    public void showRecognitionState(int state) {
        Parcel data = obtain();
        data.writeInt(state);
        call(6, data);
    }

    @Override
    public void onListeningStopped() {
        call(7, obtain());
    }

    @Override
    public void onHotwordResult(HotwordResult result) {
        Parcel data = obtain();
        // Uses the stub's field-by-field writer; on the other side readHotwordResult rebuilds the
        // result through HotwordResultBuilder in the same field order.
        SearchServiceUiCallbackStub.writeHotwordResult(data, result);
        call(8, data);
    }

    @Override
    public void onRecognitionStarted() {
        call(9, obtain());
    }

    @Override
    public void onAudioData(byte[] audioData) {
        Parcel data = obtain();
        data.writeByteArray(audioData);
        call(10, data);
    }

    @Override
    public void onSearchResults(Query query, List searchResults, String currentSearchAccount, boolean isHomePageReloadRequired, String statusMessage) {
        Parcel data = obtain();
        // Five fields in the order case 11 reads them: the query with its presence int, the list,
        // the account, the flag as 1 or 0, and the status message.
        SearchServiceUiCallbackStub.write(data, query);
        // writeList stores each element together with its type; the stub reads it back with its
        // own class loader, so the element classes must be loadable there.
        data.writeList(searchResults);
        data.writeString(currentSearchAccount);
        data.writeInt(isHomePageReloadRequired ? 1 : 0);
        data.writeString(statusMessage);
        call(11, data);
    }

    @Override
    public void onErrorCode(int errorCode) {
        Parcel data = obtain();
        data.writeInt(errorCode);
        call(12, data);
    }

    @Override
    public void onIntentsReady(Intent[] intents) {
        Parcel data = obtain();
        // Written with flags 0 and read back with createTypedArray(Intent.CREATOR); a null array
        // stays null.
        data.writeTypedArray(intents, 0);
        call(13, data);
    }

    @Override
    public void onCardResults(Query query, List searchResults, CardDecision decision, int actionIndex) {
        Parcel data = obtain();
        SearchServiceUiCallbackStub.write(data, query);
        data.writeList(searchResults);
        SearchServiceUiCallbackStub.write(data, decision);
        data.writeInt(actionIndex);
        call(14, data);
    }

    @Override
    public void onSearchDone() {
        call(15, obtain());
    }

    @Override
    public void onSearchUri(Query query, Uri queryUri) {
        Parcel data = obtain();
        SearchServiceUiCallbackStub.write(data, query);
        SearchServiceUiCallbackStub.write(data, queryUri);
        call(16, data);
    }

    @Override
    public void onSearchCancelled() {
        call(17, obtain());
    }

    @Override
    public void onTextReceived(String text) {
        Parcel data = obtain();
        data.writeString(text);
        call(18, data);
    }

    @Override
    public void onEvent(int eventType, Bundle parameters) {
        Parcel data = obtain();
        data.writeInt(eventType);
        SearchServiceUiCallbackStub.write(data, parameters);
        call(19, data);
    }

    @Override
    public void onVoiceAction(ParcelableVoiceAction action) {
        Parcel data = obtain();
        SearchServiceUiCallbackStub.write(data, action);
        call(20, data);
    }

    @Override
    public void onHotwordDetected() {
        call(21, obtain());
    }

    @Override
    public void onProgress(int current, int max, boolean updateNow) {
        Parcel data = obtain();
        data.writeInt(current);
        data.writeInt(max);
        // Booleans cross as ints, 1 for true and 0 for false, and the stub treats any nonzero
        // value as true.
        data.writeInt(updateNow ? 1 : 0);
        call(22, data);
    }

    @Override
    public void onActionIntents(Intent[] intents) {
        Parcel data = obtain();
        data.writeTypedArray(intents, 0);
        call(23, data);
    }

    @Override
    public void onSuggestionSelected(int position, String suggestionQuery, Suggestion suggestion) {
        Parcel data = obtain();
        data.writeInt(position);
        data.writeString(suggestionQuery);
        SearchServiceUiCallbackStub.write(data, suggestion);
        call(24, data);
    }

    @Override
    public void onQueryChanged(Query query) {
        Parcel data = obtain();
        SearchServiceUiCallbackStub.write(data, query);
        call(25, data);
    }
}
