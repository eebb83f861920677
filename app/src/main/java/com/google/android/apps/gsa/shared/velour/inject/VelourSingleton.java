package com.google.android.apps.gsa.shared.velour.inject;

import com.google.android.apps.gsa.shared.velour.modules.VelourRuntimeModule;

import dagger.internal.Factory;

/** Makes the runtime of one hosted plug-in, as VelourRuntimeModule does; its component keeps one. */
public enum VelourSingleton implements Factory {
    INSTANCE;

    @Override
    public Object get() {
        return VelourRuntimeModule.INSTANCE.get();
    }
}
