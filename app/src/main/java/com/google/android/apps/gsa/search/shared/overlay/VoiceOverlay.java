/*
 * Turns each report of the search service into calls on one SearchOverlayImpl, whose query,
 * pendingIntents, searchPlate and searchbox it reads and writes directly. Recognition starting or
 * a hotword sets recognizing and plate mode 2. Sound-search, card and action results set mode 7,
 * an error code sets mode 8, and reports that recognition or a search ended only clear
 * recognizing. setQuery, onSearchResults and onQueryChanged replace the stored query before
 * updateQuery, while text reports build a query from the stored one with new characters.
 */
package com.google.android.apps.gsa.search.shared.overlay;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import com.google.android.apps.gsa.search.shared.actions.ParcelableVoiceAction;
import com.google.android.apps.gsa.search.shared.actions.SoundSearchResult;
import com.google.android.apps.gsa.search.shared.actions.errors.SearchError;
import com.google.android.apps.gsa.search.shared.actions.util.CardDecision;
import com.google.android.apps.gsa.search.shared.service.SearchServiceUiCallback;
import com.google.android.apps.gsa.searchbox.shared.data_objects.Response;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.android.apps.gsa.shared.speech.HotwordResult;
import java.util.List;

/**
 * The search service's callbacks to a SearchOverlayImpl: recognition drives the plate's voice
 * modes, text and queries update the plate, suggestions go to the searchbox, and intents are
 * launched through the overlay. Hosts subclass it for their own actions.
 */
public class VoiceOverlay implements SearchServiceUiCallback {
    final SearchOverlayImpl overlay;

    public VoiceOverlay(SearchOverlayImpl overlay) {
        this.overlay = overlay;
    }

    /** A voice action is ready: the plate shows the voice results. */
    public void onActionRequested(ParcelableVoiceAction action) {
        overlay.setPlateMode(7, 0, true);
    }

    @Override
    public void onRecognitionStarted() {
        overlay.setRecognizing(true);
        overlay.setPlateMode(2, 0, true);
    }

    @Override
    public void onRecognitionEnded() {
        overlay.setRecognizing(false);
    }

    @Override
    public void onListeningStopped() {
        overlay.setRecognizing(false);
    }

    @Override
    public void onSoundSearchResult(SoundSearchResult result) {
        overlay.setRecognizing(false);
        overlay.setPlateMode(7, 0, true);
    }

    @Override
    public void onResponse(Response response) {
        overlay.searchbox.rootAdapter.cacheResponse(response);
    }

    @Override
    public void setQuery(Query query) {
        overlay.query = query;
        overlay.updateQuery(query, true);
    }

    @Override
    public void updateRecognizedText(String stableText, String unstableText) {
        // A null part counts as empty: stable "hello " and unstable "wor" give "hello wor", and
        // two nulls give an empty query.
        String text = (stableText == null ? "" : stableText) + (unstableText == null ? "" : unstableText);
        overlay.updateQuery(overlay.query.withQueryChars(text), true);
    }

    @Override
    public void showRecognitionState(int state) {
        overlay.searchPlate.applyVisualState(state, true);
    }

    @Override
    public void onHotwordResult(HotwordResult result) {
        // The overlay's callbacks may be null, and then the hotword result is ignored.
        if (overlay.callbacks != null) {
            overlay.callbacks.logVoiceShownOnce();
        }
    }

    @Override
    public void onHotwordDetected() {
        overlay.setPlateMode(2, 0, true);
    }

    /** The plate shows the speech level of the audio while it is recognised. */
    @Override
    public void onAudioData(byte[] audioData) {
        // Fewer than two bytes hold no 16-bit sample, and returning here also keeps samples above
        // zero for the division below.
        if (audioData == null || audioData.length < 2 || overlay.ignoreSpeech) {
            return;
        }
        // The sum is a long because one square can reach 2^30, so a few samples would overflow an
        // int.
        long sum = 0;
        int samples = audioData.length / 2;
        for (int i = 0; i + 1 < audioData.length; i += 2) {
            // Samples are little-endian signed 16-bit: the low byte is masked to stay unsigned,
            // and the cast to short keeps the sign of the high byte, so bytes 0x00, 0x40 give
            // 16384.
            int sample = (short) ((audioData[i] & 0xff) | (audioData[i + 1] << 8));
            sum += (long) sample * sample;
        }
        double rms = Math.sqrt((double) sum / samples);
        // The level is the root mean square over Short.MAX_VALUE: one sample of 16384 gives about
        // 0.5, while -32768 gives slightly over 1, which min caps at 1.0.
        overlay.searchPlate.setLevel(Math.min(1.0, rms / Short.MAX_VALUE));
    }

    @Override
    public void onSearchResults(Query query, List searchResults, String currentSearchAccount,
            boolean isHomePageReloadRequired, String statusMessage) {
        overlay.query = query;
        overlay.updateQuery(query, false);
    }

    @Override
    public void onErrorCode(int errorCode) {
        overlay.setRecognizing(false);
        overlay.setPlateMode(8, 0, true);
    }

    @Override
    public void onIntentsReady(Intent[] intents) {
        overlay.pendingIntents = intents;
        overlay.launchPendingIntents();
    }

    @Override
    public void onActionIntents(Intent[] intents) {
        onIntentsReady(intents);
    }

    @Override
    public void onCardResults(Query query, List searchResults, CardDecision cardDecision, int actionIndex) {
        overlay.setRecognizing(false);
        overlay.setPlateMode(7, 0, true);
    }

    @Override
    public void onSearchDone() {
        overlay.setRecognizing(false);
    }

    /** A result that is a page opens in the browser. */
    @Override
    public void onSearchUri(Query query, Uri queryUri) {
        // FLAG_ACTIVITY_NEW_TASK lets the view intent start from a context that is not an
        // activity.
        overlay.pendingIntents = new Intent[] {
            new Intent(Intent.ACTION_VIEW, queryUri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)};
        overlay.launchPendingIntents();
    }

    @Override
    public void onSearchCancelled() {
        overlay.setRecognizing(false);
        // Unlike the other ends, a cancel also marks the search as not started.
        overlay.setSearchStarted(false);
    }

    @Override
    public void onTextReceived(String text) {
        overlay.updateQuery(overlay.query.withQueryChars(text == null ? "" : text), true);
    }

    @Override
    public void onEvent(int eventType, Bundle parameters) {
        overlay.handleCommand(eventType, parameters);
    }

    /** An error that the query ended in shows on the plate as its error message (mode 8). */
    @Override
    public void onVoiceAction(ParcelableVoiceAction action) {
        // A SearchError only stops recognizing and puts its message on the plate; the plate mode
        // is not set here. Any other action goes on to onActionRequested.
        if (action.voiceAction instanceof SearchError) {
            overlay.setRecognizing(false);
            overlay.searchPlate.setErrorMessage(overlay.mContext.getString(((SearchError) action.voiceAction).getMessageId(2)));
            return;
        }
        onActionRequested(action);
    }

    /** Progress of a search, as a fraction of its whole. */
    @Override
    public void onProgress(int current, int max, boolean updateNow) {
        // A max of zero gives level 0 rather than a division by zero; 3 of 4 gives 0.75.
        overlay.searchPlate.setLevel(max > 0 ? (double) current / max : 0);
    }

    @Override
    public void onSuggestionSelected(int position, String suggestionQuery, Suggestion suggestion) {
        // A null suggestion becomes an empty query; updateQuery gets overlay.query as it stands
        // after commitQuery.
        overlay.commitQuery(overlay.query.withQueryChars(suggestionQuery == null ? "" : suggestionQuery));
        overlay.updateQuery(overlay.query, true);
    }

    @Override
    public void onQueryChanged(Query query) {
        overlay.query = query;
        overlay.updateQuery(query, false);
    }

    @Override
    public IBinder asBinder() {
        return null;
    }
}
