package com.google.android.apps.gsa.shared.searchbox.components;

/** A searchbox part that brings what it shows up to date with its state when told to. */
public interface StatefulComponent {
    void updateState();
}
