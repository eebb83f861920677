package com.google.android.apps.gsa.extradex.actionsui;

/**
 * A row of a DisambiguationView: the view that shows one candidate, which it hands back when the
 * row is clicked.
 */
public interface DisambiguationItemView {
    Object getItem();
}
