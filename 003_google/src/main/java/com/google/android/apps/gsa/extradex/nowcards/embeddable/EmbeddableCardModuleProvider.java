package com.google.android.apps.gsa.extradex.nowcards.embeddable;

public final class EmbeddableCardModuleProvider implements a.a.d_2 {
    private final a.b_2 injector;

    @Override
    public final Object get() {
        // A new module is constructed on every call.
        return (EmbeddableCardModule) a.a.i_2.a(this.injector, new EmbeddableCardModule());
    }

    public EmbeddableCardModuleProvider(a.b_2 injector) {
        this.injector = injector;
    }
}
