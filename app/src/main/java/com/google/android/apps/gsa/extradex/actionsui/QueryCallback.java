package com.google.android.apps.gsa.extradex.actionsui;

/**
 * Told when the user taps a query that a card shows.
 */
public interface QueryCallback {
    void onQuery(String text);
}
