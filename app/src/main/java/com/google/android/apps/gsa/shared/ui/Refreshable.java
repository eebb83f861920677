package com.google.android.apps.gsa.shared.ui;

/** Something whose content can be fetched again on request (the user asked to refresh). */
public interface Refreshable {
    void refresh();
}
