package com.google.android.apps.gsa.search.core.config;

import android.content.SharedPreferences;

import com.google.android.apps.gsa.shared.util.UserPreferences2;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's settings stores: the main one, an optional second one, and the user's preferences that
 * the drawer reads. While the screen starts, writes to the stores are held back (writeBlockCount
 * counts who asks for that, under mLock) and written once the last one allows them again.
 */
public class ConfigStore {
    public final Object mLock = new Object();
    public int writeBlockCount;
    public final Store primaryStore;
    public final Store secondaryStore;
    public final UserPreferences2 actionCardsConfig;

    public ConfigStore(SharedPreferences primary, SharedPreferences secondary, UserPreferences2 actionCardsConfig) {
        this.primaryStore = new Store(primary);
        this.secondaryStore = secondary == null ? null : new Store(secondary);
        this.actionCardsConfig = actionCardsConfig;
    }

    /** The main store's preferences. */
    public SharedPreferences getPreferences() {
        return primaryStore.getPreferences();
    }

    /** One store: edits made while writes are blocked wait, in order, until they are unblocked. */
    public static class Store {
        private final SharedPreferences preferences;
        private final List<SharedPreferences.Editor> pending = new ArrayList<>();
        private boolean blocked;

        Store(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        public SharedPreferences getPreferences() {
            return preferences;
        }

        /** Applies the editor's changes now, or once writes are unblocked. */
        public synchronized void apply(SharedPreferences.Editor editor) {
            if (blocked) {
                pending.add(editor);
            } else {
                editor.apply();
            }
        }

        public synchronized void blockWrites() {
            blocked = true;
        }

        public synchronized void unblockWrites() {
            blocked = false;
            for (SharedPreferences.Editor editor : pending) {
                editor.apply();
            }
            pending.clear();
        }
    }
}
