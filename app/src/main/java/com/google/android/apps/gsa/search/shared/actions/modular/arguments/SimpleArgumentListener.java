package com.google.android.apps.gsa.search.shared.actions.modular.arguments;

/**
 * An argument listener that treats every kind of change alike, as an update of the argument.
 */
public abstract class SimpleArgumentListener extends ArgumentListener {
    public abstract void onArgumentUpdated();

    @Override
    public final void onChanged() {
        onArgumentUpdated();
    }
}
