package com.google.android.apps.gsa.shared.callbacks;

/**
 * A result callback that callers extend: the same as the callback interface, as a class.
 */
public abstract class ResultCallback<T> implements com.google.android.apps.gsa.shared.callback.ResultCallback<T> {
}
