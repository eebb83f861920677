/*
 * Dagger members injector that writes the provider's ScrollListener into a
 * ThirdPartyCardDependencies instance, calling the provider once per injection.
 */
package com.google.android.apps.gsa.extradex.nowcards.thirdparty;

import com.google.android.apps.gsa.extradex.nowcards.module.ScrollListener;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ThirdPartyCardDependenciesInjector implements MembersInjector {
    private final Provider provider;

    @Override
    public final void injectMembers(Object instance) {
        ThirdPartyCardDependencies provider = (ThirdPartyCardDependencies) instance;
        // A null instance fails here with a message instead of a bare NullPointerException at the
        // field write.
        if (provider == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        provider.dependencies = (ScrollListener) this.provider.get();
    }

    public ThirdPartyCardDependenciesInjector(Provider provider) {
        this.provider = provider;
    }
}
