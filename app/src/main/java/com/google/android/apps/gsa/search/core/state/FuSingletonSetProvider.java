/*
 * Provides a one-element immutable Set holding the VoiceOnboardingState from the wrapped provider,
 * so it can join a set binding; each get() calls that provider again.
 */
package com.google.android.apps.gsa.search.core.state;

import dagger.internal.Factory;

import java.util.Collections;
import java.util.Set;

import javax.inject.Provider;

public final class FuSingletonSetProvider implements Factory<Set<VoiceOnboardingState>> {
    private final Provider<VoiceOnboardingState> provider;

    public FuSingletonSetProvider(Provider<VoiceOnboardingState> provider) {
        this.provider = provider;
    }

    @Override
    public final Set<VoiceOnboardingState> get() {
        return Collections.singleton(this.provider.get());
    }
}
