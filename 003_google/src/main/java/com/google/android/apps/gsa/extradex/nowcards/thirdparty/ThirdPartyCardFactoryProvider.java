package com.google.android.apps.gsa.extradex.nowcards.thirdparty;

public final class ThirdPartyCardFactoryProvider implements a.a.d_2 {
    private final a.b_2 injector;

    @Override
    public final Object get() {
        // A new factory is constructed on every call before being passed with the injector.
        return (ThirdPartyCardFactory) a.a.i_2.a(this.injector,
                new ThirdPartyCardFactory());
    }

    public ThirdPartyCardFactoryProvider(a.b_2 injector) {
        this.injector = injector;
    }
}
