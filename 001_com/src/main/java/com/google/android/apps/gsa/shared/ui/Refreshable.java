package com.google.android.apps.gsa.shared.ui;

/** Something whose content can be fetched again on request. */
public interface Refreshable {
}
