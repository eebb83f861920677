package com.google.android.apps.gsa.search.core.state;

import a.b_2;

/**
 * Providers bind by position: notifier, conversation, then stateProvider as input state and
 * searchStateProvider as audio state.
 */
public final class ConversationStateFactory implements a.a.d_2 {
    private final b_2 componentKey;
    private final d.a.a_2 stateChangeNotifierProvider;
    private final d.a.a_2 conversationProvider;
    private final d.a.a_2 stateProvider;
    private final d.a.a_2 searchStateProvider;

    public ConversationStateFactory(b_2 componentKey, d.a.a_2 stateChangeNotifierProvider, d.a.a_2 conversationProvider, d.a.a_2 stateProvider, d.a.a_2 searchStateProvider) {
        this.componentKey = componentKey;
        this.stateChangeNotifierProvider = stateChangeNotifierProvider;
        this.conversationProvider = conversationProvider;
        this.stateProvider = stateProvider;
        this.searchStateProvider = searchStateProvider;
    }

    @Override
    public final Object get() {
        return (ConversationState) a.a.i_2.a(this.componentKey, new ConversationState(a.a.c_2.d(this.stateChangeNotifierProvider), a.a.c_2.d(this.conversationProvider), a.a.c_2.d(this.stateProvider), a.a.c_2.d(this.searchStateProvider)));
    }
}
