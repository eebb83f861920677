package com.google.android.apps.gsa.extradex.nowcards.thirdparty;

public final class ThirdPartyCardDependenciesProvider implements a.a.d_2 {
    private final a.b_2 injector;

    @Override
    public final Object get() {
        // Constructs a new holder per call and passes it with the injector.
        return (ThirdPartyCardDependencies) a.a.i_2.a(this.injector,
                new ThirdPartyCardDependencies());
    }

    public ThirdPartyCardDependenciesProvider(a.b_2 injector) {
        this.injector = injector;
    }
}
