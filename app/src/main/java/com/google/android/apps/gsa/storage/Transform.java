package com.google.android.apps.gsa.storage;

/** Turns a store's current value into the value to store instead. */
public interface Transform {
    Object transform(Object value);
}
