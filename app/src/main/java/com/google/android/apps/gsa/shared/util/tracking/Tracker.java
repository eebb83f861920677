package com.google.android.apps.gsa.shared.util.tracking;

/** Tracks the user's interactions with a view's cards; a card view that tracks nothing has none. */
public interface Tracker {
}
