package com.google.android.apps.gsa.search.core.state;

import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.protos.search.result.SearchResultProto;

import dagger.Lazy;

/**
 * The state of speech recognition for the committed voice query: the sound level while it
 * listens, and the results it brings (the preferred one, if any, and the default), which the
 * service sends its client once. Its event flag is 512.
 */
public class RecognitionState extends State {
    public final Lazy actionStateProvider;
    private Query query;
    private boolean complete;
    public double soundLevel;
    public SearchResultProto preferredResult;
    public SearchResultProto defaultResult;
    public boolean resultSent;
    public boolean resultDiscarded;

    public RecognitionState(Lazy stateBus, Lazy actionStateProvider) {
        super(stateBus, 512L);
        this.actionStateProvider = actionStateProvider;
    }

    /** Recognition starts for a query: results of an earlier one are dropped. */
    public final void start(Query q) {
        this.query = q;
        this.complete = false;
        this.preferredResult = null;
        this.defaultResult = null;
        this.resultSent = false;
        this.resultDiscarded = false;
        notifyChanged();
    }

    public final void setSoundLevel(double level) {
        this.soundLevel = level;
        notifyChanged();
    }

    /** Recognition is done with the given results; either may be null. */
    public final void complete(SearchResultProto preferred, SearchResultProto fallback) {
        this.preferredResult = preferred;
        this.defaultResult = fallback;
        this.complete = true;
        notifyChanged();
    }

    /** The result is not to be sent, as the query was cancelled or replaced. */
    public final void discardResult() {
        this.resultDiscarded = true;
        notifyChanged();
    }

    public final boolean isRecognitionComplete() {
        return this.complete && (this.preferredResult != null || this.defaultResult != null);
    }

    public final boolean isRecognitionQuery(Query q) {
        return this.query != null && q != null && this.query.getCommitId() == q.getCommitId();
    }

    @Override
    protected void onStateChanged(StateEvent event) {
    }

    @Override
    public void dump(Dumper dumper) {
        dumper.dumpTitle("RecognitionState");
        dumper.forKey("complete").dumpValue(Boolean.valueOf(this.complete));
        dumper.forKey("sent").dumpValue(Boolean.valueOf(this.resultSent));
    }
}
