package com.google.android.apps.gsa.extradex.nowcards.media;

import com.google.android.apps.gsa.extradex.nowcards.base.BaseCardFactoryMembersInjector;
import com.google.android.apps.gsa.sidekick.shared.helper.ImageUriHelper;

public final class TvProgramCardFactoryMembersInjector implements a.b_2 {
    private final d.a.a_2 baseInjector;
    private final d.a.a_2 imageLoaderProvider;

    @Override
    public final void an(Object obj) {
        TvProgramCardFactory instance = (TvProgramCardFactory) obj;
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base members are injected first. imageLoader is then taken from a fresh get() call on
        // every injection.
        BaseCardFactoryMembersInjector.injectBaseMembers(instance, this.baseInjector);
        instance.imageLoader = (ImageUriHelper) this.imageLoaderProvider.get();
    }

    public TvProgramCardFactoryMembersInjector(d.a.a_2 baseInjector, d.a.a_2 imageLoaderProvider) {
        this.baseInjector = baseInjector;
        this.imageLoaderProvider = imageLoaderProvider;
    }

    public static a.b_2 create(d.a.a_2 baseInjector, d.a.a_2 imageLoaderProvider) {
        return new TvProgramCardFactoryMembersInjector(baseInjector, imageLoaderProvider);
    }
}
