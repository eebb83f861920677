/*
 * Creates a ConversationState on each get(). All four providers are wrapped in memoizing lazies,
 * so none is resolved while the state is built. The members injector runs on the new state and
 * returns it.
 */
package com.google.android.apps.gsa.search.core.state;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Providers bind by position: notifier, conversation, then stateProvider as input state and
 * searchStateProvider as audio state.
 */
public final class ConversationStateFactory implements Factory {
    private final MembersInjector componentKey;
    private final Provider stateChangeNotifierProvider;
    private final Provider conversationProvider;
    private final Provider stateProvider;
    private final Provider searchStateProvider;

    /**
     * Only stores the providers. Resolution is deferred to the lazies made in get().
     */
    public ConversationStateFactory(MembersInjector componentKey, Provider stateChangeNotifierProvider, Provider conversationProvider, Provider stateProvider, Provider searchStateProvider) {
        this.componentKey = componentKey;
        this.stateChangeNotifierProvider = stateChangeNotifierProvider;
        this.conversationProvider = conversationProvider;
        this.stateProvider = stateProvider;
        this.searchStateProvider = searchStateProvider;
    }

    @Override
    public final Object get() {
        // The arguments are untyped Lazy values, so swapping the last two would exchange input and
        // audio state without any compile error.
        return MembersInjectors.injectMembers(this.componentKey, new ConversationState(DoubleCheck.lazy(this.stateChangeNotifierProvider), DoubleCheck.lazy(this.conversationProvider), DoubleCheck.lazy(this.stateProvider), DoubleCheck.lazy(this.searchStateProvider)));
    }
}
