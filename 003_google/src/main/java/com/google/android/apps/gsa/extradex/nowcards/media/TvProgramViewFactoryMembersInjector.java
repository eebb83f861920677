package com.google.android.apps.gsa.extradex.nowcards.media;

import com.google.android.apps.gsa.extradex.nowcards.module.ModuleFieldInjector;

public final class TvProgramViewFactoryMembersInjector implements a.b_2 {
    private final d.a.a_2 baseInjector;
    private final d.a.a_2 childInjector;

    @Override
    public final void an(Object obj) {
        TvProgramViewFactory instance = (TvProgramViewFactory) obj;
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        ModuleFieldInjector.injectBaseMembers(instance, this.baseInjector);
        ModuleFieldInjector.injectModuleHelper(instance, this.childInjector);
    }

    public TvProgramViewFactoryMembersInjector(d.a.a_2 baseInjector, d.a.a_2 childInjector) {
        this.baseInjector = baseInjector;
        this.childInjector = childInjector;
    }
}
