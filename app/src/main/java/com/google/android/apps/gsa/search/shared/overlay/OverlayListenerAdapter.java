package com.google.android.apps.gsa.search.shared.overlay;

/** The base that search-now hosts extend for their overlay listener: a SearchOverlayListener. */
public abstract class OverlayListenerAdapter extends SearchOverlayListener {
}
