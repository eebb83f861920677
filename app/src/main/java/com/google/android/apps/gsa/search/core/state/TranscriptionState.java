/*
 * Tracks speech transcription for the current query: hypotheses, partial and final results, the
 * audio URI and whether the endpoint was reached. It subscribes to generic event 14, which sets
 * endpointed once. State changes with flag 1 reset per-query fields for voice queries and start
 * transcribing when the query is startable. setAudioUri accepts a URI only for the query
 * SearchState currently holds, matched by commit id. Once transcribing has begun, getKey returns
 * "transcription".
 */
package com.google.android.apps.gsa.search.core.state;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;

import dagger.Lazy;

import java.util.List;

public class TranscriptionState extends State {
    public List<String> hypotheses;
    public String partialResult;
    public boolean finalResult;
    public String finalText;
    public Uri audioUri;
    public boolean endpointed;
    private boolean transcribing;
    public boolean hasAudio;
    private boolean wasAudioActive;
    public final Lazy<SearchState> queryProvider;
    private final Lazy<HotwordFlagReader> speechConfigProvider;

    public TranscriptionState(Lazy<StateBundleHelper> coreExecutors, Lazy<SearchState> queryProvider, Lazy<HotwordFlagReader> speechConfigProvider) {
        super(coreExecutors, 4096);
        this.queryProvider = queryProvider;
        this.speechConfigProvider = speechConfigProvider;
    }

    @Override
    public final int[] getGenericEvents() {
        return new int[]{14};
    }

    @Override
    public final void onGenericEvent(int action, Bundle extras) {
        // Repeats of event 14 are ignored once endpointed is set, so listeners hear one change
        // until a new voice query clears it.
        if (action == 14 && !this.endpointed) {
            this.endpointed = true;
            notifyChanged();
        }
    }

    @Override
    protected final void onStateChanged(StateEvent event) {
        boolean changed = false;
        if (event.hasAnyFlag(1)) {
            boolean isStartable;
            Query query = this.queryProvider.get().query;
            // Only voice queries clear these fields; a non-voice query keeps the old values, and
            // finalResult and finalText are never reset here.
            if (query.isVoiceSearch()) {
                this.hypotheses = null;
                this.partialResult = null;
                this.audioUri = null;
                this.endpointed = false;
            }
            // transcribing is private and only ever set to true, so isStartable is true only on
            // the event that starts transcription. Example: a voice query that does not skip
            // transcription, seen with transcribing false, sets transcribing and yields true.
            if (this.transcribing || !isStartable(query)) {
                isStartable = false;
            } else {
                this.transcribing = true;
                isStartable = true;
            }
            // A change in audio presence also counts as a state change.
            if (this.speechConfigProvider.get().getBoolean(1132) && this.transcribing) {
                boolean wasActive = this.wasAudioActive;
                if (this.hasAudio) {
                    this.wasAudioActive = true;
                } else {
                    this.wasAudioActive = false;
                }
                if (wasActive != this.wasAudioActive) {
                    changed = true;
                }
                isStartable |= changed;
            }
            changed = isStartable;
        }
        if (changed) {
            notifyChanged();
        }
    }

    /**
     * Skipping transcription takes priority, so a voice query that skips it returns false, and
     * non-voice queries always return false.
     */
    protected final boolean isStartable(Query query) {
        boolean startable = false;
        if (query.skipsTranscription()) {
            return false;
        }
        if (query.isVoiceSearch()) {
            startable = true;
        }
        return startable;
    }

    public final void setAudioUri(Query sourceQuery, Uri audioUri) {
        // The commit id check drops a URI arriving for an earlier query; a mismatch logs both ids
        // and notifies no one.
        if (sourceQuery.getCommitId() == this.queryProvider.get().query.getCommitId()) {
            this.audioUri = audioUri;
            notifyChanged();
            return;
        }
        Logger2.log("TranscriptionState", "Incoming query id %s doesn't match the current query id %s", new Object[]{Long.valueOf(sourceQuery.getCommitId()), Long.valueOf(this.queryProvider.get().query.getCommitId())});
    }

    @Override
    public final String getKey() {
        return this.transcribing ? "transcription" : null;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("TranscriptionState{");
        stringBuilder.append(" mHypotheses=").append(this.hypotheses);
        stringBuilder.append(" mPartialResult=").append(this.partialResult);
        stringBuilder.append(" mFinalResult=").append(this.finalResult);
        stringBuilder.append(" mAudioUri=").append(this.audioUri);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }

    @Override
    public void dump(Dumper dumper) {
        dumper.dumpTitle("TranscriptionState");
        // Hypotheses, partial result and audio URI are marked sensitive in dumps, and the
        // final-result flag is not; toString applies no such redaction.
        dumper.forKey("hypotheses").dumpValue(Redactable.sensitive(String.valueOf(this.hypotheses)));
        dumper.forKey("partial result").dumpValue(Redactable.sensitive(this.partialResult));
        dumper.forKey("final result").dumpValue(Redactable.nonSensitive(Boolean.valueOf(this.finalResult)));
        dumper.forKey("audio URI").dumpValue(Redactable.sensitive(String.valueOf(this.audioUri)));
    }
}
