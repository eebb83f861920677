package com.google.android.apps.gsa.storage;

/** Turns the stored message into the one to store instead. */
public interface ProtoUpdater {
    Object apply(Object current);
}
