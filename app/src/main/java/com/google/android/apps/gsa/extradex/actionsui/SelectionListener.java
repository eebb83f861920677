/*
 * Callback a DisambiguationView uses to report the item the user tapped.
 */
package com.google.android.apps.gsa.extradex.actionsui;

public interface SelectionListener {
    public void onItemSelected(Object item);
}
