package com.google.android.apps.gsa.shared.ui;

/** A ScrollListener that does nothing until a subclass overrides a callback. */
public abstract class ScrollListenerAdapter extends ScrollListener {
}
