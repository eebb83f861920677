/*
 * Keeps the action data and recognizer result tied to the current query and drops them when the
 * query changes or a voice action is still running. onStateChanged reads SearchState and
 * ActionState through lazies, reacting to event flags 1 and 2. setActionData stores new data and
 * notifies listeners. getKey reports "streamparsing" only while config flag 1106 is on and
 * streamActive is set.
 */
package com.google.android.apps.gsa.search.core.state;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.shared.actions.ActionData;
import com.google.android.apps.gsa.search.shared.actions.VoiceAction;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.BitFlags;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.speech.recognizer.api.proto.RecognizerResult;

import dagger.Lazy;

public class StreamParsingState extends State {
    ActionData actionData;
    private final Lazy<ActionState> actionsProvider;
    private final GsaConfigFlags configFlags;
    public final BitFlags flags;
    Query query;
    public RecognizerResult result;
    private final Lazy<SearchState> queryProvider;
    boolean streamActive;

    public StreamParsingState(Lazy<StateBundleHelper> coreExecutors, Lazy<ActionState> actionsProvider, Lazy<SearchState> queryProvider, GsaConfigFlags config) {
        super(coreExecutors, 256);
        this.flags = new BitFlags(getClass());
        // Starts at Query.EMPTY rather than null, so the first matches() check has a query to
        // compare against.
        this.query = Query.EMPTY;
        this.actionsProvider = actionsProvider;
        this.queryProvider = queryProvider;
        this.configFlags = config;
    }

    @Override
    protected final void onStateChanged(StateEvent event) {
        SearchState searchState = this.queryProvider.get();
        // Only a query that SearchState does not match resets the cached data; a repeat of the
        // same query keeps them.
        if (event.hasAnyFlag(1) && !searchState.matches(this.query)) {
            this.query = searchState.query;
            this.actionData = null;
            this.result = null;
        }
        if (event.hasAnyFlag(2)) {
            VoiceAction action = this.actionsProvider.get().getVoiceAction();
            // A null or finished action leaves the data intact; only an action still in progress
            // clears it.
            if (action != null && !action.isFinished()) {
                this.actionData = null;
                this.result = null;
            }
        }
    }

    public final void setActionData(ActionData actionData) {
        this.actionData = actionData;
        notifyChanged();
    }

    @Override
    public final String getKey() {
        return (this.configFlags.getBoolean(1106) && this.streamActive) ? "streamparsing" : null;
    }

    @Override
    public void dump(Dumper dumper) {
        dumper.dumpTitle("StreamParsingState");
        dumper.dumpEntry("Action data", this.actionData);
        dumper.dumpEntry("Query", this.query);
    }
}
