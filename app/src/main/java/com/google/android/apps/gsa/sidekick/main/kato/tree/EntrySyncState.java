package com.google.android.apps.gsa.sidekick.main.kato.tree;

/**
 * The sync state of the tree that a Component holds.
 */
public interface EntrySyncState {
}
