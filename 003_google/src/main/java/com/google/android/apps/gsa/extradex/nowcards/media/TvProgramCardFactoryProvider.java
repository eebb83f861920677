package com.google.android.apps.gsa.extradex.nowcards.media;

/**
 * Each get() creates a new TvProgramCardFactory and passes it, with baseInjector, to a.a.i_2.a.
 */
public final class TvProgramCardFactoryProvider implements a.a.d_2 {
    private final a.b_2 baseInjector;

    @Override
    public final Object get() {
        return (TvProgramCardFactory) a.a.i_2.a(this.baseInjector, new TvProgramCardFactory());
    }

    public TvProgramCardFactoryProvider(a.b_2 baseInjector) {
        this.baseInjector = baseInjector;
    }

    public static a.a.d_2 create(a.b_2 baseInjector) {
        return new TvProgramCardFactoryProvider(baseInjector);
    }
}
