/*
 * Injects a TvProgramViewFactory in two steps through ModuleFieldInjector: base members from
 * baseInjector, then the module helper from childInjector. Unlike the card-factory injectors it
 * has no static create method, so callers use the constructor.
 */
package com.google.android.apps.gsa.extradex.nowcards.media;

import com.google.android.apps.gsa.extradex.nowcards.module.ModuleFieldInjector;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class TvProgramViewFactoryMembersInjector implements MembersInjector {
    private final Provider baseInjector;
    private final Provider childInjector;

    @Override
    public final void injectMembers(Object obj) {
        TvProgramViewFactory instance = (TvProgramViewFactory) obj;
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base members are set before the module helper, the same base-first order the other
        // injectors use.
        ModuleFieldInjector.injectBaseMembers(instance, this.baseInjector);
        ModuleFieldInjector.injectModuleHelper(instance, this.childInjector);
    }

    public TvProgramViewFactoryMembersInjector(Provider baseInjector, Provider childInjector) {
        this.baseInjector = baseInjector;
        this.childInjector = childInjector;
    }
}
