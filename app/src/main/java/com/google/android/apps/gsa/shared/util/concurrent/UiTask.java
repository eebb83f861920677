package com.google.android.apps.gsa.shared.util.concurrent;

/** Marks work that must run on the UI thread. */
public interface UiTask {
}
