package com.google.android.apps.gsa.extradex.nowcards.thirdparty;

public final class ThirdPartyWelcomeModuleProvider implements a.a.d_2 {
    private final a.b_2 injector;

    @Override
    public final Object get() {
        // A new module is constructed on every call before being passed with the injector.
        return (ThirdPartyWelcomeModule) a.a.i_2.a(this.injector,
                new ThirdPartyWelcomeModule());
    }

    public ThirdPartyWelcomeModuleProvider(a.b_2 injector) {
        this.injector = injector;
    }
}
