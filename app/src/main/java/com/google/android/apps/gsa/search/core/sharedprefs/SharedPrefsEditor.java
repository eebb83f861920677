/*
 * Wraps a SharedPreferences.Editor: putInt, putBoolean and remove each stage one change on it and
 * return this wrapper, so the calls chain and end in commit.
 */
package com.google.android.apps.gsa.search.core.sharedprefs;

import android.content.SharedPreferences;

/** Batches writes to one preferences file; commit() writes them before it returns. */
public class SharedPrefsEditor {
    public final SharedPreferences.Editor mEditor;

    public SharedPrefsEditor(SharedPreferences.Editor editor) {
        mEditor = editor;
    }

    public SharedPrefsEditor putInt(String key, int value) {
        mEditor.putInt(key, value);
        return this;
    }

    public SharedPrefsEditor putBoolean(String key, boolean value) {
        mEditor.putBoolean(key, value);
        return this;
    }

    public SharedPrefsEditor remove(String key) {
        mEditor.remove(key);
        return this;
    }

    /**
     * Passes on the Editor's result, which is false when writing the staged changes to storage
     * failed.
     */
    public boolean commit() {
        return mEditor.commit();
    }
}
