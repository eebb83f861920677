package com.google.android.apps.gsa.search.shared.actions.modular.arguments;

/**
 * Told when an argument changes. An argument sends one notification per change, the most telling
 * one: its value appeared or went (onPresenceChanged), else how it is shown changed
 * (onDisplayStateChanged), else the value itself changed (onValueChanged). Each of these ends in
 * onChanged unless a listener overrides it, so a listener that only cares that something changed
 * overrides onChanged alone.
 */
public abstract class ArgumentListener {
    public void onChanged() {
    }

    public void onPresenceChanged() {
        onChanged();
    }

    public void onDisplayStateChanged() {
        onChanged();
    }

    public void onValueChanged() {
        onChanged();
    }
}
