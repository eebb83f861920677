package com.google.android.apps.gsa.searchbox.ui;

/** The UI side of a searchbox that a screen holds: its input box. */
public interface SearchboxUi extends InputBoxUi {
}
