package com.google.android.apps.gsa.shared.ui;

/** Told about an entry that a host opened for a card. */
public interface EntryListener {
}
