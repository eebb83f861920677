package com.google.android.apps.gsa.extradex.nowcards.media;

public final class TvProgramViewFactoryProvider implements a.a.d_2 {
    private final a.b_2 injector;

    @Override
    public final Object get() {
        // Each call builds a new TvProgramViewFactory and passes it through a.a.i_2.a.
        return (TvProgramViewFactory) a.a.i_2.a(this.injector, new TvProgramViewFactory());
    }

    public TvProgramViewFactoryProvider(a.b_2 injector) {
        this.injector = injector;
    }
}
