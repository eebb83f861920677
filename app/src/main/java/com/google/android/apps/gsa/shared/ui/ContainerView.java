package com.google.android.apps.gsa.shared.ui;

/**
 * A screen part that the searchbox can be attached to; the searchbox keeps one attached at a time
 * and only that one may save its state or detach it.
 */
public interface ContainerView {}
