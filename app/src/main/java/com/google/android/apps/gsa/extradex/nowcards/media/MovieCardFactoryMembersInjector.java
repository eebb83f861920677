/*
 * Fills in the injected fields of a MovieCardFactory. The shared base card-factory members are set
 * through BaseCardFactoryMembersInjector, then the factory's ImageUriHelper comes from the second
 * provider. The constructor and the static create method only store the two providers, which are
 * read again on each injectMembers call.
 */
package com.google.android.apps.gsa.extradex.nowcards.media;

import com.google.android.apps.gsa.extradex.nowcards.base.BaseCardFactoryMembersInjector;
import com.google.android.apps.gsa.sidekick.shared.helper.ImageUriHelper;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class MovieCardFactoryMembersInjector implements MembersInjector {
    private final Provider baseInjector;
    private final Provider imageLoaderProvider;

    @Override
    public final void injectMembers(Object obj) {
        // A wrong type fails here with ClassCastException. A null argument passes the cast and is
        // rejected by the check below.
        MovieCardFactory instance = (MovieCardFactory) obj;
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base members are injected first. imageLoader is then taken from a fresh get() call on
        // every injection.
        BaseCardFactoryMembersInjector.injectBaseMembers(instance, this.baseInjector);
        instance.imageLoader = (ImageUriHelper) this.imageLoaderProvider.get();
    }

    public MovieCardFactoryMembersInjector(Provider baseInjector, Provider imageLoaderProvider) {
        this.baseInjector = baseInjector;
        this.imageLoaderProvider = imageLoaderProvider;
    }

    public static MembersInjector create(Provider baseInjector, Provider imageLoaderProvider) {
        return new MovieCardFactoryMembersInjector(baseInjector, imageLoaderProvider);
    }
}
