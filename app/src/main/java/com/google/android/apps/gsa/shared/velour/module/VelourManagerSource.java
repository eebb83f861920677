package com.google.android.apps.gsa.shared.velour.module;

import com.google.android.libraries.velour.VelourManager;

import dagger.internal.Factory;

/** Makes the runtime of one hosted plug-in; its component keeps one (DoubleCheck). */
public enum VelourManagerSource implements Factory {
    INSTANCE;

    @Override
    public Object get() {
        return new VelourManager();
    }
}
