package com.google.android.apps.gsa.shared.searchbox.components;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The searchbox's saved state, shared by its restorable components: typed values under string
 * keys, kept in one Bundle so the whole state can be saved and restored with the searchbox.
 * A missing number reads as 0, a missing flag as false and anything else as null.
 */
public class SearchboxStateAccessor {
    private final com.google.common.base.Supplier<Bundle> source;

    public SearchboxStateAccessor() {
        Bundle own = new Bundle();
        this.source = () -> own;
    }

    /** Reads and writes the bundle that source gives at each call (it may be replaced). */
    public SearchboxStateAccessor(com.google.common.base.Supplier<Bundle> source) {
        this.source = source;
    }

    private Bundle state() {
        return source.get();
    }

    public boolean containsKey(String key) {
        return state().containsKey(key);
    }

    public int getInt(String key) {
        return state().getInt(key);
    }

    public void putInt(String key, int value) {
        state().putInt(key, value);
    }

    /** Adds one to the number under key, which starts from 0. */
    public void incrementInt(String key) {
        state().putInt(key, state().getInt(key) + 1);
    }

    public long getLong(String key) {
        return state().getLong(key);
    }

    public void putLong(String key, long value) {
        state().putLong(key, value);
    }

    public boolean getBoolean(String key) {
        return state().getBoolean(key);
    }

    public void putBoolean(String key, boolean value) {
        state().putBoolean(key, value);
    }

    public String getString(String key) {
        return state().getString(key);
    }

    public void putString(String key, String value) {
        state().putString(key, value);
    }

    public Parcelable getParcelable(String key) {
        return state().getParcelable(key);
    }

    public void putParcelable(String key, Parcelable value) {
        state().putParcelable(key, value);
    }

    public ArrayList<Integer> getIntegerArrayList(String key) {
        return state().getIntegerArrayList(key);
    }

    public void putIntegerArrayList(String key, ArrayList<Integer> value) {
        state().putIntegerArrayList(key, value);
    }

    public ArrayList<String> getStringArrayList(String key) {
        return state().getStringArrayList(key);
    }

    public void putStringArrayList(String key, ArrayList<String> value) {
        state().putStringArrayList(key, value);
    }
}
