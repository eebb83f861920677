package com.google.android.apps.gsa.extradex.recognizer.session;

import dagger.internal.Factory;

/** Gives each recognizer graph a new engine runner. */
public enum DefaultSessionProvider implements Factory {
    INSTANCE;

    @Override
    public Object get() {
        return new SessionDefaults();
    }
}
