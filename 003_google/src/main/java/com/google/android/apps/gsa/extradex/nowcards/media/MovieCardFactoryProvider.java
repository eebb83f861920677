package com.google.android.apps.gsa.extradex.nowcards.media;

public final class MovieCardFactoryProvider implements a.a.d_2 {
    private final a.b_2 baseInjector;

    @Override
    public final Object get() {
        // Each get() creates a new MovieCardFactory and passes it, with baseInjector, to
        // a.a.i_2.a.
        return (MovieCardFactory) a.a.i_2.a(this.baseInjector, new MovieCardFactory());
    }

    public MovieCardFactoryProvider(a.b_2 baseInjector) {
        this.baseInjector = baseInjector;
    }

    public static a.a.d_2 create(a.b_2 baseInjector) {
        return new MovieCardFactoryProvider(baseInjector);
    }
}
