/*
 * A state with no key that ignores every state event; it carries a BitFlags set used by toString
 * and dump. isActive reports a conversation when activeQuery is anything other than the
 * Query.EMPTY instance.
 */
package com.google.android.apps.gsa.search.core.state;

import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.BitFlags;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import dagger.Lazy;

public class ConversationState extends State {
    /**
     * The flag set is built from the runtime class, so subclasses get their own class passed in.
     */
    public final BitFlags flags = new BitFlags(getClass());
    private final Lazy audioStateProvider;
    private final Lazy conversationProvider;
    private final Lazy inputStateProvider;

    public ConversationState(Lazy stateChangeNotifierProvider, Lazy conversationProvider, Lazy inputStateProvider, Lazy audioStateProvider) {
        super(stateChangeNotifierProvider, 17179869184L);
        this.conversationProvider = conversationProvider;
        this.inputStateProvider = inputStateProvider;
        this.audioStateProvider = audioStateProvider;
    }

    @Override // com.google.android.apps.gsa.search.core.state.State
    public final String getKey() {
        // Returns null, the same result ConnectivityState gives when its flag is off.
        return null;
    }

    @Override // com.google.android.apps.gsa.search.core.state.State
    protected final void onStateChanged(StateEvent stateEvent) {
    }

    private Query activeQuery = Query.EMPTY;

    private Query pendingQuery = Query.EMPTY;

    private boolean wasRestored = false;

    @Override
    public String toString() {
        // The builder's capacity is the prefix length plus one for the closing ")" plus the flag
        // text length. For example, a 7-character flag text gives 24 + 1 + 7 = 32.
        String prefix = String.valueOf("ConversationState(flags=");
        String flagsText = String.valueOf(this.flags.flagsToString());
        return new StringBuilder(prefix.length() + 1 + String.valueOf(flagsText).length()).append(prefix).append(flagsText).append(")").toString();
    }

    @Override // com.google.android.apps.gsa.shared.util.debug.dump.Dumpable
    public void dump(Dumper dumper) {
        dumper.forKey("flags").dumpValue(Redactable.nonSensitive(this.flags.flagsToString()));
    }

    /** A conversation is going on: a query of it is active. */
    public final boolean isActive() {
        // The test compares references, so only the Query.EMPTY instance itself counts as
        // inactive; any other Query object makes this true.
        return this.activeQuery != Query.EMPTY;
    }
}
