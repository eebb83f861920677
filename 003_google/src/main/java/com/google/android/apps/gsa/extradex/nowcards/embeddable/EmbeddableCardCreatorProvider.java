package com.google.android.apps.gsa.extradex.nowcards.embeddable;

public final class EmbeddableCardCreatorProvider implements a.a.d_2 {
    private final a.b_2 injector;

    @Override
    public final Object get() {
        // A new creator is constructed on every call before being passed along with the injector.
        return (EmbeddableCardCreator) a.a.i_2.a(this.injector,
                new EmbeddableCardCreator());
    }

    public EmbeddableCardCreatorProvider(a.b_2 injector) {
        this.injector = injector;
    }

    public static a.a.d_2 create(a.b_2 injector) {
        return new EmbeddableCardCreatorProvider(injector);
    }
}
