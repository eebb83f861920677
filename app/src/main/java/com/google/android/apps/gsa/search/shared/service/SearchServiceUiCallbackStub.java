/*
 * Receives SearchServiceUiCallback calls for an object in this process, either as direct Java
 * calls or as binder transactions sent by SearchServiceUiCallbackProxy. onTransact checks the
 * interface token, unparcels each argument in the order the proxy wrote it, and calls the matching
 * abstract method, which a subclass such as SearchServiceUiCallbackForwarder supplies. The proxy
 * uses the static read, write and hotword helpers too, so both sides share one encoding for
 * nullable objects.
 */
package com.google.android.apps.gsa.search.shared.service;

import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.apps.gsa.search.shared.actions.ParcelableVoiceAction;
import com.google.android.apps.gsa.search.shared.actions.SoundSearchResult;
import com.google.android.apps.gsa.search.shared.actions.util.CardDecision;
import com.google.android.apps.gsa.searchbox.shared.data_objects.Response;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.android.apps.gsa.shared.speech.HotwordResult;
import com.google.android.apps.gsa.shared.speech.HotwordResultBuilder;

/**
 * Client-side base of SearchServiceUiCallback: registered under the ISearchServiceUiCallback
 * descriptor, so the service in the same process calls it directly, and onTransact unpacks the calls
 * that SearchServiceUiCallbackProxy sends from another process. The codes are the methods' order in
 * SearchServiceUiCallback, from 1.
 */
public abstract class SearchServiceUiCallbackStub extends Binder implements SearchServiceUiCallback {
    /**
     * The proxy writes this as the interface token and enforceInterface checks it; attachInterface
     * also registers this object under it.
     */
    static final String DESCRIPTOR = "com.google.android.apps.gsa.search.shared.service.ISearchServiceUiCallback";

    public SearchServiceUiCallbackStub() {
        // Makes queryLocalInterface with DESCRIPTOR return this object, so a caller in the same
        // process can call it directly, without parcels.
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        // The stub is itself the binder object, so no separate binder has to be built to hand it
        // across.
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes outside 1 to 25, such as Binder's own interface and dump queries, go to the
        // default handling, which returns false for codes it does not know.
        if (code < 1 || code > 25) {
            return super.onTransact(code, data, reply, flags);
        }
        // Throws SecurityException when the parcel's token is not DESCRIPTOR, before any argument
        // is read.
        data.enforceInterface(DESCRIPTOR);
        switch (code) {
            case 1: onRecognitionEnded(); break;
            case 2: onSoundSearchResult(read(data, SoundSearchResult.CREATOR)); break;
            case 3: onResponse(read(data, Response.CREATOR)); break;
            case 4: setQuery(read(data, Query.CREATOR)); break;
            // Java evaluates arguments left to right, so the first readString is the stable text,
            // which matches the proxy's write order.
            case 5: updateRecognizedText(data.readString(), data.readString()); break;
            case 6: showRecognitionState(data.readInt()); break;
            case 7: onListeningStopped(); break;
            case 8: onHotwordResult(readHotwordResult(data)); break;
            case 9: onRecognitionStarted(); break;
            case 10: onAudioData(data.createByteArray()); break;
            case 11: onSearchResults(read(data, Query.CREATOR), data.readArrayList(getClass().getClassLoader()), data.readString(), data.readInt() != 0, data.readString()); break;
            case 12: onErrorCode(data.readInt()); break;
            case 13: onIntentsReady(data.createTypedArray(Intent.CREATOR)); break;
            case 14: onCardResults(read(data, Query.CREATOR), data.readArrayList(getClass().getClassLoader()), read(data, CardDecision.CREATOR), data.readInt()); break;
            case 15: onSearchDone(); break;
            case 16: onSearchUri(read(data, Query.CREATOR), read(data, Uri.CREATOR)); break;
            case 17: onSearchCancelled(); break;
            case 18: onTextReceived(data.readString()); break;
            case 19: onEvent(data.readInt(), read(data, Bundle.CREATOR)); break;
            case 20: onVoiceAction(read(data, ParcelableVoiceAction.CREATOR)); break;
            case 21: onHotwordDetected(); break;
            case 22: onProgress(data.readInt(), data.readInt(), data.readInt() != 0); break;
            case 23: onActionIntents(data.createTypedArray(Intent.CREATOR)); break;
            case 24: onSuggestionSelected(data.readInt(), data.readString(), read(data, Suggestion.CREATOR)); break;
            // Only code 25 reaches this branch, because the range check above turned every other
            // code away.
            default: onQueryChanged(read(data, Query.CREATOR)); break;
        }
        // The proxy sends one-way calls with no reply parcel; a caller that does pass one gets the
        // no-exception header it expects.
        if (reply != null) {
            reply.writeNoException();
        }
        return true;
    }

    /** Reads what write() wrote: a presence int, then the object. */
    static <T> T read(Parcel data, Parcelable.Creator<T> creator) {
        // Example: a null Query was written as the single int 0, so this returns null without
        // calling the creator, and the next read starts at the following field.
        return data.readInt() != 0 ? creator.createFromParcel(data) : null;
    }

    static void write(Parcel data, Parcelable value) {
        if (value != null) {
            data.writeInt(1);
            value.writeToParcel(data, 0);
        } else {
            data.writeInt(0);
        }
    }

    static void writeHotwordResult(Parcel data, HotwordResult result) {
        if (result == null) {
            data.writeInt(0);
            return;
        }
        data.writeInt(1);
        // Field order must match readHotwordResult exactly. Booleans go as 1 or 0, and a null
        // audio array is written as length -1, which createByteArray turns back into null.
        data.writeByteArray(result.audioBytes);
        data.writeInt(result.sampleRate);
        data.writeInt(result.fromDsp ? 1 : 0);
        data.writeFloat(result.confidence);
        data.writeInt(result.speakerVerified ? 1 : 0);
        data.writeFloat(result.speakerScore);
        data.writeString(result.phrase);
        data.writeInt(result.triggerType);
        data.writeInt(result.rejected ? 1 : 0);
        data.writeFloat(result.score);
        data.writeLong(result.timestamp);
        data.writeInt(result.verified ? 1 : 0);
    }

    static HotwordResult readHotwordResult(Parcel data) {
        if (data.readInt() == 0) {
            return null;
        }
        HotwordResultBuilder b = new HotwordResultBuilder();
        b.audioBytes = data.createByteArray();
        b.sampleRate = data.readInt();
        b.fromDsp = data.readInt() != 0;
        b.confidence = data.readFloat();
        b.speakerVerified = data.readInt() != 0;
        b.speakerScore = data.readFloat();
        b.phrase = data.readString();
        b.triggerType = data.readInt();
        b.rejected = data.readInt() != 0;
        b.score = data.readFloat();
        b.timestamp = data.readLong();
        b.verified = data.readInt() != 0;
        return b.build();
    }
}
